/*
 * Pairs a list of text segments with an analysis-request flag.
 */
package com.belmevex.migiihsk.model.part

class ObjectSegmentedText(var requestAnalysis: Boolean, var listString: ArrayList<String>)
