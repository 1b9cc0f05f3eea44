/*
 * Text list carrying mutable selection and analysis-request flags.
 */
package com.belmevex.migiihsk.model.part

class ObjectStringBoolean(var listString: ArrayList<String>,
                          var isSelected: Boolean,
                          var requestAnalysis: Boolean)
