/*
 * Builds a three-level tree from JSON: the root reads an "items" list through createElement and a
 * "groups" list, each group reads "nestedGroups" and "subGroups", and each nested or sub group
 * reads its own "items" through createElement. Each level pairs a create function with a singleton
 * factory object that forwards to it, so that level can be handed to env.readList as a (JsonEnv,
 * JSONObject) function. The other companion objects are predicates that report whether a value
 * typed Any is an instance of one element class.
 */
package app.json

import parsing.JsonEnv
import org.json.JSONObject

/**
 * items holds whatever createElement returns, hence List<Any>; the filter objects in the
 * companions are how a single element kind is told apart.
 */
class JsonEntity(val items: List<Any>, val groups: List<Group>) {

    class Group(val nestedGroups: List<NestedGroup>, val subGroups: List<SubGroup>) {

        companion object {
            /**
             * Kotlin evaluates constructor arguments left to right, so "nestedGroups" is read from
             * json before "subGroups".
             */
            fun create(env: JsonEnv, json: JSONObject): Group {
                return Group(
                    env.readList(json, "nestedGroups", NestedGroup.Companion.NestedGroupFactory),
                    env.readList(json, "subGroups", SubGroup.Companion.SubGroupFactory)
                )
            }

            /**
             * Singleton wrapper that lets Group.create be passed as a value; it adds no logic of
             * its own.
             */
            object GroupFactory : Function2<JsonEnv, JSONObject, Group> {
                override fun invoke(env: JsonEnv, json: JSONObject): Group {
                    return Group.create(env, json)
                }
            }
        }
    }

    class NestedGroup(val items: List<Any>) {

        companion object {
            fun create(env: JsonEnv, json: JSONObject): NestedGroup {
                // Same shape as SubGroup.create; the two classes differ only in the type they wrap
                // and the filters that sit beside them.
                return NestedGroup(env.readList(json, "items", ::createElement))
            }

            /**
             * Each filter tests only the runtime type, so any value of another class yields false;
             * NestedInstanceFilterFour and NestedInstanceFilterFive give the same answer for every
             * input.
             */
            object NestedInstanceFilterTwo : Function1<Any, Boolean> {
                override fun invoke(it: Any): Boolean {
                    return it is ElementSeven
                }
            }
            object NestedInstanceFilterThree : Function1<Any, Boolean> {
                override fun invoke(it: Any): Boolean {
                    return it is ElementSix
                }
            }
            object NestedInstanceFilterFour : Function1<Any, Boolean> {
                override fun invoke(it: Any): Boolean {
                    return it is ElementTwo
                }
            }
            object NestedInstanceFilterFive : Function1<Any, Boolean> {
                override fun invoke(it: Any): Boolean {
                    return it is ElementTwo
                }
            }

            object NestedGroupFactory : Function2<JsonEnv, JSONObject, NestedGroup> {
                override fun invoke(env: JsonEnv, json: JSONObject): NestedGroup {
                    return NestedGroup.create(env, json)
                }
            }
        }
    }
    class SubGroup(val items: List<Any>) {

        companion object {
            fun create(env: JsonEnv, json: JSONObject): SubGroup {
                return SubGroup(env.readList(json, "items", ::createElement))
            }

            /**
             * The only filter in this file that tests for ElementThree.
             */
            object NestedInstanceFilterOne : Function1<Any, Boolean> {
                override fun invoke(it: Any): Boolean {
                    return it is ElementThree
                }
            }

            object SubGroupFactory : Function2<JsonEnv, JSONObject, SubGroup> {
                override fun invoke(env: JsonEnv, json: JSONObject): SubGroup {
                    return SubGroup.create(env, json)
                }
            }
        }
    }
    companion object {
        fun create(env: JsonEnv, json: JSONObject): JsonEntity {
            // Root items and nested items share createElement, so the same element classes can
            // appear at every level; items are read before groups.
            return JsonEntity(env.readList(json, "items", ::createElement), env.readList(json, "groups", Group.Companion.GroupFactory))
        }

        /**
         * InstanceFilterOne and InstanceFilterFour make the same check, as do InstanceFilterFive
         * and InstanceFilterSix, yet each is a separate object, so comparing any two of them by
         * identity gives false.
         */
        object InstanceFilterOne : Function1<Any, Boolean> {
            override fun invoke(it: Any): Boolean {
                return it is ElementOne
            }
        }
        object InstanceFilterTwo : Function1<Any, Boolean> {
            override fun invoke(it: Any): Boolean {
                return it is ElementTwo
            }
        }
        object InstanceFilterThree : Function1<Any, Boolean> {
            override fun invoke(it: Any): Boolean {
                return it is ElementFour
            }
        }
        object InstanceFilterFour : Function1<Any, Boolean> {
            override fun invoke(it: Any): Boolean {
                return it is ElementOne
            }
        }
        object InstanceFilterFive : Function1<Any, Boolean> {
            override fun invoke(it: Any): Boolean {
                return it is ElementFive
            }
        }
        object InstanceFilterSix : Function1<Any, Boolean> {
            override fun invoke(it: Any): Boolean {
                return it is ElementFive
            }
        }
        object InstanceFilterSeven : Function1<Any, Boolean> {
            override fun invoke(it: Any): Boolean {
                return it is ElementSix
            }
        }
        object InstanceFilterEight : Function1<Any, Boolean> {
            override fun invoke(it: Any): Boolean {
                return it is ElementSeven
            }
        }
        object InstanceFilterNine : Function1<Any, Boolean> {
            override fun invoke(it: Any): Boolean {
                // Same test as InstanceFilterTwo and NestedInstanceFilterFour and NestedInstanceFilterFive, yet each
                // is its own object instance.
                return it is ElementTwo
            }
        }

        /**
         * Entry point as a function value: passing RootFactory to a reader builds the whole tree
         * through JsonEntity.create.
         */
        object RootFactory : Function2<JsonEnv, JSONObject, JsonEntity> {
            override fun invoke(env: JsonEnv, json: JSONObject): JsonEntity {
                return JsonEntity.create(env, json)
            }
        }
    }
}
