package uk.co.valroro.feature.account.domain

/**
 * How a member filter field takes its value.
 */
enum class FieldType {
    STRING,
    NUMBER,
    SWITCH,
    MULTI_SELECT,
    RANGE;

    companion object {
        // Unknown or missing types are treated as free text
        fun from(type: String?): FieldType = values().firstOrNull { it.name.equals(type, ignoreCase = true) } ?: STRING
    }
}
