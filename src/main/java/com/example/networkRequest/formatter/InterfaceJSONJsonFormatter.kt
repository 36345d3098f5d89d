/*
 * Prints a response's JSON in the log with the interface name on its own line above it, so each
 * logged body shows which interface returned it. The JSON itself is laid out by xLog's
 * DefaultJsonFormatter, which does all the formatting work.
 */
package com.example.networkRequest.formatter

import com.elvishew.xlog.formatter.message.json.DefaultJsonFormatter
import com.elvishew.xlog.formatter.message.json.JsonFormatter

/**
 * Formats a response's JSON under the name of the interface that returned it.
 */
class InterfaceJSONJsonFormatter(private val interfaceName: String) : JsonFormatter {

    private val jsonFormatter = DefaultJsonFormatter()

    override fun format(data: String): String = "$interfaceName\n${jsonFormatter.format(data)}"
}
