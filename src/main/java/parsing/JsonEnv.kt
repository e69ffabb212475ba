/*
 * Turns JSON arrays into typed lists by handing each element object, plus this env, to a
 * caller-supplied factory.
 */
package parsing

import org.json.JSONObject

/**
 * The environment a parse is handed, from the root object down.
 */
class JsonEnv {

    /**
     * Builds one item from each object of the JSON array under [key]; an absent key gives an empty list.
     */
    fun <T> readList(json: JSONObject, key: String, create: (JsonEnv, JSONObject) -> T): List<T> {
        // optJSONArray also gives null when the value isn't an array.
        val array = json.optJSONArray(key) ?: return emptyList()
        // A non-object entry makes getJSONObject throw.
        return (0 until array.length()).map { create(this, array.getJSONObject(it)) }
    }
}
