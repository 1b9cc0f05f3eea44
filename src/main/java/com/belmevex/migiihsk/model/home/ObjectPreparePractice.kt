/*
 * Immutable holder for one practice-prep entry: its title, image, type and whether the join icon
 * shows.
 */
package com.belmevex.migiihsk.model.home

class ObjectPreparePractice(val title:String, val image:String, val type:String, val isShowIcJoin:Boolean)
