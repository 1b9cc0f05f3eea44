/*
 * One list row: view type, position in the list and editable text.
 */
package com.belmevex.migiihsk.model.part

class ObjectAnalysisRow(val typeRecyclerView: Int, val posRecyclerView: Int, var content: String)
