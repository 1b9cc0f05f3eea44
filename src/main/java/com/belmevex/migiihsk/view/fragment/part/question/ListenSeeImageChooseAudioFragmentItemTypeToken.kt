package com.belmevex.migiihsk.view.fragment.part.question

import com.google.gson.reflect.TypeToken

import java.util.ArrayList

// Gson type for deserializing a list of integers
class ListenSeeImageChooseAudioFragmentItemTypeToken: TypeToken<ArrayList<Int>>()
