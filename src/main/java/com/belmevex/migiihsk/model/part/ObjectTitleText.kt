/*
 * A single text item with a mutable analysis-request flag.
 */
package com.belmevex.migiihsk.model.part

class ObjectTitleText(var requestAnalysis: Boolean, var content: String)
