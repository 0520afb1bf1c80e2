/*
 * Names six comparison operations as bare constants, with no attached codes.
 */
package com.renbetra.model.enums

enum class Operation {
    GT,
    LT,
    EQ,
    GE,
    LE,
    NOT_NULL
}
