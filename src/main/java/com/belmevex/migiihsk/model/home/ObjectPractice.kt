package com.belmevex.migiihsk.model.home

/**
 * One practice tile on the home screen: image is a drawable name, kind the tile index
 * (0 listening, 1 reading, 2 writing).
 */
class ObjectPractice(val title: String, val image: String, val kind: Int)
