package com.belmevex.migiihsk.view.fragment.exam

/**
 * Images of one exam part, handed through ExamTestFragment.ImageStringCallback and
 * ExamTestFragment.OnPostExam; no member is read by the code.
 */
class ObjectImagePart
