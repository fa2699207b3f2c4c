/*
 * Wraps a mutable parameter list, empty by default; toString prints a snapshot.
 */
package app.params

/**
 * Definition Parameters
 */
class ParameterHolder(val values: MutableList<Any>) {

    override fun toString(): String {
        return "DefinitionParameters" + values.toList()
    }

    constructor() : this(arrayListOf())

}
