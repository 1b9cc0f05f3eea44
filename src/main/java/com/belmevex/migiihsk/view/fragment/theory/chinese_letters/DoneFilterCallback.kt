/*
 * Applies five filter flags to the fragment's Chinese letter list. execute stores the flags on the
 * fragment, then narrows fragment.listDataChineseLetters to the current HSK level and lesson
 * through getChineseLettersWithLevelHsk and groupObjectsByLesson. It then keeps items by
 * understandLevel and, when isSaved is set, also by tick. The result becomes listDataGame;
 * createSortedListWithTitles turns it into listDataAdapter, which is pushed to
 * theoryChineseLettersAdapter before bsFilterFragment is dismissed. listDataChineseLetters must be
 * non-null whenever a filter branch runs, because every branch dereferences it with !!.
 */
package com.belmevex.migiihsk.view.fragment.theory.chinese_letters

import com.belmevex.migiihsk.model.chinese_letters.ChineseLettersObject
import com.belmevex.migiihsk.viewmodel.listener.Boolean5Callback

class DoneFilterCallback(private val fragment: ChineseLettersFragment) : Boolean5Callback {
    override fun execute(
        isAll: Boolean?, isKnown: Boolean?, isNotSure: Boolean?, isDontKnow: Boolean?, isSaved: Boolean?
    ) {
        // A null for any flag drops the whole call: no flag is stored, both lists stay as they
        // were, and the filter sheet is not dismissed.
        if (isAll == null || isKnown == null || isNotSure == null || isDontKnow == null || isSaved == null) return

        // The flags are stored before any filtering, and they stay stored even when none of the
        // branches below applies.
        fragment.isAll = isAll
        fragment.isKnown = isKnown
        fragment.isNotSure = isNotSure
        fragment.isDontKnow = isDontKnow
        fragment.isSaved = isSaved

        // Set when the filter matched at least one item
        var check = false
        // isAll takes precedence: on this path isKnown, isNotSure and isDontKnow are ignored, and
        // only isSaved changes the result.
        if (isAll) {
            if (!isSaved) {
                // check is set before anything is filtered, so on this path the list is never
                // cleared below, even when the level and lesson hold no items.
                check = true
                fragment.listDataGame = fragment.groupObjectsByLesson(
                    fragment.getChineseLettersWithLevelHsk(
                        fragment.preferenceHelper.levelHSK, fragment.listDataChineseLetters!!
                    ), fragment.lesson
                )
                // listDataGame holds the plain filtered items; listDataAdapter is derived from it
                // by createSortedListWithTitles and is what gets passed to the adapter at the end.
                fragment.listDataAdapter = fragment.createSortedListWithTitles(fragment.listDataGame!!)
            } else {
                val listData = ArrayList<ChineseLettersObject>()
                fragment.groupObjectsByLesson(
                    fragment.getChineseLettersWithLevelHsk(
                        fragment.preferenceHelper.levelHSK, fragment.listDataChineseLetters!!
                    ), fragment.lesson
                ).forEach {
                    // With isSaved, only items whose tick is "1" are kept, and check turns true at
                    // the first kept item.
                    if (it.tick == "1") {
                        listData.add(it)
                        check = true
                    }
                }
                fragment.listDataGame = listData
                fragment.listDataAdapter = fragment.createSortedListWithTitles(fragment.listDataGame!!)
            }
        } else {
            // This path is reached only when isAll is false, so the three level flags decide which
            // understandLevel values pass.
            if (isSaved) {
                // In each branch isKnown maps to understandLevel "1", isNotSure to "2" and
                // isDontKnow to "3", and every branch in this block also requires tick "1".
                when {
                    // The six conditions are mutually exclusive and cover six of the eight
                    // combinations of the three flags. When all three are true, or all three are
                    // false, no branch runs: listDataGame and listDataAdapter keep their previous
                    // values and check stays false.
                    isKnown && !isNotSure && !isDontKnow -> {
                        val listData = ArrayList<ChineseLettersObject>()
                        fragment.groupObjectsByLesson(
                            fragment.getChineseLettersWithLevelHsk(
                                fragment.preferenceHelper.levelHSK, fragment.listDataChineseLetters!!
                            ), fragment.lesson
                        ).forEach {
                            if (it.understandLevel == "1" && it.tick == "1") {
                                listData.add(it)
                                check = true
                            }
                        }
                        fragment.listDataGame = listData
                        fragment.listDataAdapter = fragment.createSortedListWithTitles(fragment.listDataGame!!)
                    }

                    // Example: with isKnown, isNotSure and isSaved set, ticked items at "1" or "2"
                    // pass, while a ticked item at "3" or an unticked item at "1" is dropped.
                    isKnown && isNotSure && !isDontKnow -> {
                        val listData = ArrayList<ChineseLettersObject>()
                        fragment.groupObjectsByLesson(
                            fragment.getChineseLettersWithLevelHsk(
                                fragment.preferenceHelper.levelHSK, fragment.listDataChineseLetters!!
                            ), fragment.lesson
                        ).forEach {
                            if ((it.understandLevel == "1" || it.understandLevel == "2") && it.tick == "1") {
                                listData.add(it)
                                check = true
                            }
                        }
                        fragment.listDataGame = listData
                        fragment.listDataAdapter = fragment.createSortedListWithTitles(fragment.listDataGame!!)
                    }

                    // This combination skips level "2": a ticked item at "2" is excluded, and
                    // ticked items at "1" and "3" are kept.
                    isKnown && !isNotSure && isDontKnow -> {
                        val listData = ArrayList<ChineseLettersObject>()
                        fragment.groupObjectsByLesson(
                            fragment.getChineseLettersWithLevelHsk(
                                fragment.preferenceHelper.levelHSK, fragment.listDataChineseLetters!!
                            ), fragment.lesson
                        ).forEach {
                            if ((it.understandLevel == "1" || it.understandLevel == "3") && it.tick == "1") {
                                listData.add(it)
                                check = true
                            }
                        }
                        fragment.listDataGame = listData
                        fragment.listDataAdapter = fragment.createSortedListWithTitles(fragment.listDataGame!!)
                    }

                    // Single-flag case: only ticked items whose understandLevel is exactly "2"
                    // remain.
                    isNotSure && !isKnown && !isDontKnow -> {
                        val listData = ArrayList<ChineseLettersObject>()
                        fragment.groupObjectsByLesson(
                            fragment.getChineseLettersWithLevelHsk(
                                fragment.preferenceHelper.levelHSK, fragment.listDataChineseLetters!!
                            ), fragment.lesson
                        ).forEach {
                            if (it.understandLevel == "2" && it.tick == "1") {
                                listData.add(it)
                                check = true
                            }
                        }
                        fragment.listDataGame = listData
                        fragment.listDataAdapter = fragment.createSortedListWithTitles(fragment.listDataGame!!)
                    }

                    // This combination skips level "1": ticked items at "2" or "3" are kept.
                    isNotSure && !isKnown && isDontKnow -> {
                        val listData = ArrayList<ChineseLettersObject>()
                        fragment.groupObjectsByLesson(
                            fragment.getChineseLettersWithLevelHsk(
                                fragment.preferenceHelper.levelHSK, fragment.listDataChineseLetters!!
                            ), fragment.lesson
                        ).forEach {
                            if ((it.understandLevel == "2" || it.understandLevel == "3") && it.tick == "1") {
                                listData.add(it)
                                check = true
                            }
                        }
                        fragment.listDataGame = listData
                        fragment.listDataAdapter = fragment.createSortedListWithTitles(fragment.listDataGame!!)
                    }

                    // Single-flag case: only ticked items at level "3" remain.
                    isDontKnow && !isKnown && !isNotSure -> {
                        val listData = ArrayList<ChineseLettersObject>()
                        fragment.groupObjectsByLesson(
                            fragment.getChineseLettersWithLevelHsk(
                                fragment.preferenceHelper.levelHSK, fragment.listDataChineseLetters!!
                            ), fragment.lesson
                        ).forEach {
                            if (it.understandLevel == "3" && it.tick == "1") {
                                listData.add(it)
                                check = true
                            }
                        }
                        fragment.listDataGame = listData
                        fragment.listDataAdapter = fragment.createSortedListWithTitles(fragment.listDataGame!!)
                    }
                }
            } else {
                // Without isSaved, the same six flag combinations apply but tick is ignored, so an
                // item at a matching level is kept whether or not its tick is "1".
                when {
                    isKnown && !isNotSure && !isDontKnow -> {
                        val listData = ArrayList<ChineseLettersObject>()
                        fragment.groupObjectsByLesson(
                            fragment.getChineseLettersWithLevelHsk(
                                fragment.preferenceHelper.levelHSK, fragment.listDataChineseLetters!!
                            ), fragment.lesson
                        ).forEach {
                            // Example: with only isKnown set, items at levels "1", "2" and "3"
                            // leave just the "1" item. If no item is at "1", check stays false.
                            if (it.understandLevel == "1") {
                                listData.add(it)
                                check = true
                            }
                        }
                        fragment.listDataGame = listData
                        fragment.listDataAdapter = fragment.createSortedListWithTitles(fragment.listDataGame!!)
                    }

                    // isKnown with isNotSure keeps levels "1" and "2" regardless of tick.
                    isKnown && isNotSure && !isDontKnow -> {
                        val listData = ArrayList<ChineseLettersObject>()
                        fragment.groupObjectsByLesson(
                            fragment.getChineseLettersWithLevelHsk(
                                fragment.preferenceHelper.levelHSK, fragment.listDataChineseLetters!!
                            ), fragment.lesson
                        ).forEach {
                            if (it.understandLevel == "1" || it.understandLevel == "2") {
                                listData.add(it)
                                check = true
                            }
                        }
                        fragment.listDataGame = listData
                        fragment.listDataAdapter = fragment.createSortedListWithTitles(fragment.listDataGame!!)
                    }

                    // Example: isKnown and isDontKnow without isSaved keep understandLevel "1" and
                    // "3" and drop "2".
                    isKnown && !isNotSure && isDontKnow -> {
                        val listData = ArrayList<ChineseLettersObject>()
                        fragment.groupObjectsByLesson(
                            fragment.getChineseLettersWithLevelHsk(
                                fragment.preferenceHelper.levelHSK, fragment.listDataChineseLetters!!
                            ), fragment.lesson
                        ).forEach {
                            if (it.understandLevel == "1" || it.understandLevel == "3") {
                                listData.add(it)
                                check = true
                            }
                        }
                        fragment.listDataGame = listData
                        fragment.listDataAdapter = fragment.createSortedListWithTitles(fragment.listDataGame!!)
                    }

                    // Only items at level "2" are kept, whatever their tick.
                    isNotSure && !isKnown && !isDontKnow -> {
                        val listData = ArrayList<ChineseLettersObject>()
                        fragment.groupObjectsByLesson(
                            fragment.getChineseLettersWithLevelHsk(
                                fragment.preferenceHelper.levelHSK, fragment.listDataChineseLetters!!
                            ), fragment.lesson
                        ).forEach {
                            if (it.understandLevel == "2") {
                                listData.add(it)
                                check = true
                            }
                        }
                        fragment.listDataGame = listData
                        fragment.listDataAdapter = fragment.createSortedListWithTitles(fragment.listDataGame!!)
                    }

                    // Levels "2" and "3" pass here, and items at "1" are dropped.
                    isNotSure && !isKnown && isDontKnow -> {
                        val listData = ArrayList<ChineseLettersObject>()
                        fragment.groupObjectsByLesson(
                            fragment.getChineseLettersWithLevelHsk(
                                fragment.preferenceHelper.levelHSK, fragment.listDataChineseLetters!!
                            ), fragment.lesson
                        ).forEach {
                            if (it.understandLevel == "2" || it.understandLevel == "3") {
                                listData.add(it)
                                check = true
                            }
                        }
                        fragment.listDataGame = listData
                        fragment.listDataAdapter = fragment.createSortedListWithTitles(fragment.listDataGame!!)
                    }

                    // Only items at level "3" are kept, whatever their tick.
                    isDontKnow && !isKnown && !isNotSure -> {
                        val listData = ArrayList<ChineseLettersObject>()
                        fragment.groupObjectsByLesson(
                            fragment.getChineseLettersWithLevelHsk(
                                fragment.preferenceHelper.levelHSK, fragment.listDataChineseLetters!!
                            ), fragment.lesson
                        ).forEach {
                            if (it.understandLevel == "3") {
                                listData.add(it)
                                check = true
                            }
                        }
                        fragment.listDataGame = listData
                        fragment.listDataAdapter = fragment.createSortedListWithTitles(fragment.listDataGame!!)
                    }
                }
            }
        }

        // check is false either when the chosen branch kept nothing or when no branch ran.
        // Clearing listDataAdapter in place ensures the adapter receives an empty list, whatever
        // createSortedListWithTitles returned for empty input. In the no-branch case, this empties
        // the list left over from the previous filter. listDataAdapter must be non-null here, or
        // !! throws.
        if (!check) {
            fragment.listDataAdapter!!.clear()
        }

        // If theoryChineseLettersAdapter is null, the call and its argument are both skipped, so
        // listDataAdapter is not dereferenced on this line.
        fragment.theoryChineseLettersAdapter?.updateListData(fragment.listDataAdapter!!)
        // The sheet is dismissed only after the list has been rebuilt and pushed; if
        // bsFilterFragment is null, the dismiss is skipped.
        fragment.bsFilterFragment?.dismiss()
    }

}
