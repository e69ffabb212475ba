/*
 * Turns one JSON entry into one of seven stateless element classes, chosen only by its "type"
 * string. createElement has the (JsonEnv, JSONObject) factory shape that JsonEnv.readList expects.
 */
package app.json

import org.json.JSONException
import org.json.JSONObject
import parsing.JsonEnv

class ElementOne
class ElementTwo
class ElementThree
class ElementFour
class ElementFive
class ElementSix
class ElementSeven

/**
 * Builds the element that the entry's "type" names, "one" to "seven".
 */
fun createElement(env: JsonEnv, json: JSONObject): Any {
    // If "type" is missing, getString throws JSONException. An unrecognised value also throws,
    // with the value in the message, so {"type": "eleven"} fails naming "eleven".
    return when (val type = json.getString("type")) {
        "one" -> ElementOne()
        "two" -> ElementTwo()
        "three" -> ElementThree()
        "four" -> ElementFour()
        "five" -> ElementFive()
        "six" -> ElementSix()
        "seven" -> ElementSeven()
        else -> throw JSONException("Unknown element type: $type")
    }
}
