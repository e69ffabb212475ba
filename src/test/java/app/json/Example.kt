package app.json

import org.json.JSONObject
import parsing.JsonEnv
import java.io.File

fun main(args: Array<String>) {
    val root = JsonEntity.Companion.RootFactory(JsonEnv(), JSONObject(File(args[0]).readText()))
    println("items: " + root.items.map { it::class.simpleName })
    for (group in root.groups) {
        println("group: nested " + group.nestedGroups.map { it.items.map { item -> item::class.simpleName } }
            + ", sub " + group.subGroups.map { it.items.map { item -> item::class.simpleName } })
    }
    println("InstanceFilterOne picks " + root.items.count(JsonEntity.Companion.InstanceFilterOne))
}
