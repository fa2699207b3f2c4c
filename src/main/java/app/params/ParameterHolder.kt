package app.params

import vh.s_2

/**
 * Definition Parameters
 */
class ParameterHolder(val values: MutableList<Any>) {

    override fun toString(): String {
        return "DefinitionParameters" + s_2.P0(values)
    }

    /**
     * Starts with an empty mutable list.
     */
    constructor() : this(arrayListOf())

}
