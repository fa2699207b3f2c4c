package model

/** A row of the language list: the language's name and its flag. */
data class LanguageItem(val name: String, val flag: Int)
