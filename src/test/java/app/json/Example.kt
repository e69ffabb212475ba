/*
 * Command-line demo that parses the JSON file named by the first argument into a JsonEntity root
 * and prints class names at each level.
 */
package app.json

import org.json.JSONObject
import parsing.JsonEnv
import java.io.File

private fun kinds(items: List<Any>): List<String?> {
    // Elements carry no data, so the simple class name is all there is to print.
    return items.map { it::class.simpleName }
}

fun main(args: Array<String>) {
    val root = JsonEntity.Companion.RootFactory(JsonEnv(), JSONObject(File(args[0]).readText()))
    println("items: " + kinds(root.items))
    for (group in root.groups) {
        println("group: nested " + group.nestedGroups.map { kinds(it.items) } + ", sub " + group.subGroups.map { kinds(it.items) })
    }
    // count uses the filter as a predicate over the root items.
    println("InstanceFilterOne picks " + root.items.count(JsonEntity.Companion.InstanceFilterOne))
}
