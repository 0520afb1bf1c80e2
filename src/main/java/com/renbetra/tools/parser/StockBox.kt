/*
 * Holds field definitions keyed by field id; MessageParser.loadFields reads each item's type to
 * pick a parser.
 */
package com.renbetra.tools.parser

import java.util.LinkedHashMap

class StockBox {
    var items: Map<Int, Item> = LinkedHashMap()

    class Item {
        var id: Int = 0
            private set
        private var title: String = ""
        var type: String = ""
            private set
        var length: String = ""
            private set
    }
}
