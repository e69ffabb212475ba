/*
 * Tests that parse small JSON strings through JsonEntity's RootFactory and check the resulting
 * tree by element class names. They cover items at three levels (root, nested groups, sub groups)
 * and the single kind each companion filter is expected to select. They also cover the failures
 * for unknown or missing types and the empty result for an absent "groups" key.
 */
package app.json

import org.json.JSONException
import org.json.JSONObject
import parsing.JsonEnv
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertTrue

class JsonEntityTest {

    private fun parse(text: String): JsonEntity {
        // Each parse starts with a fresh JsonEnv, as the demo main does.
        return JsonEntity.Companion.RootFactory(JsonEnv(), JSONObject(text))
    }

    private fun kinds(items: List<Any>): List<String?> {
        // Element classes hold no state, so this list of names is the whole observable result.
        return items.map { it::class.simpleName }
    }

    @Test
    fun buildsTheTreeAtEveryLevel() {
        // Each level gets distinct kinds, so confusing nestedGroups with subGroups would show up
        // as wrong names.
        val root = parse(
            """{"items": [{"type": "one"}, {"type": "seven"}], "groups": [{
                "nestedGroups": [{"items": [{"type": "two"}, {"type": "six"}]}],
                "subGroups": [{"items": [{"type": "three"}]}]}]}"""
        )
        assertEquals(listOf("ElementOne", "ElementSeven"), kinds(root.items))
        assertEquals(listOf("ElementTwo", "ElementSix"), kinds(root.groups.single().nestedGroups.single().items))
        assertEquals(listOf("ElementThree"), kinds(root.groups.single().subGroups.single().items))
    }

    @Test
    fun eachFilterPicksItsOwnKind() {
        val types = listOf("one", "two", "three", "four", "five", "six", "seven")
        // joinToString's default ", " separator gives {"type": "one"}, {"type": "two"}, and so on,
        // so items holds exactly one instance of each of the seven kinds, in order.
        val items = parse("""{"items": [${types.joinToString { "{\"type\": \"$it\"}" }}]}""").items
        // Filters and kinds aren't one to one: ElementTwo is expected from four filters and
        // several others from two. ElementThree comes only from the SubGroup filter.
        val filters = listOf(
            JsonEntity.Companion.InstanceFilterOne to "ElementOne",
            JsonEntity.Companion.InstanceFilterTwo to "ElementTwo",
            JsonEntity.Companion.InstanceFilterThree to "ElementFour",
            JsonEntity.Companion.InstanceFilterFour to "ElementOne",
            JsonEntity.Companion.InstanceFilterFive to "ElementFive",
            JsonEntity.Companion.InstanceFilterSix to "ElementFive",
            JsonEntity.Companion.InstanceFilterSeven to "ElementSix",
            JsonEntity.Companion.InstanceFilterEight to "ElementSeven",
            JsonEntity.Companion.InstanceFilterNine to "ElementTwo",
            JsonEntity.SubGroup.Companion.NestedInstanceFilterOne to "ElementThree",
            JsonEntity.NestedGroup.Companion.NestedInstanceFilterTwo to "ElementSeven",
            JsonEntity.NestedGroup.Companion.NestedInstanceFilterThree to "ElementSix",
            JsonEntity.NestedGroup.Companion.NestedInstanceFilterFour to "ElementTwo",
            JsonEntity.NestedGroup.Companion.NestedInstanceFilterFive to "ElementTwo"
        )
        for ((filter, kind) in filters) {
            // Exactly one match is required per filter, and filter.toString() labels the filter
            // that failed.
            assertEquals(listOf(kind), kinds(items.filter(filter)), filter.toString())
        }
    }

    @Test
    fun errorPaths() {
        // The error message must name the unknown type, which the next line checks.
        val unknown = assertFailsWith<JSONException> { parse("""{"items": [{"type": "eleven"}]}""") }
        assertTrue("eleven" in unknown.message!!)
        // An item without "type" fails in getString even three levels down, inside a sub group.
        assertFailsWith<JSONException> { parse("""{"groups": [{"subGroups": [{"items": [{}]}]}]}""") }
        // A root without "groups" is expected to give an empty list rather than throw, the same
        // rule readList applies to an absent key.
        assertTrue(parse("{}").groups.isEmpty())
    }
}
