/*
 * Shows an alphabet unit's introduction screen. onCreate reads position from the arguments, and
 * onCreateView returns the kept binding. onViewCreated sets up the toolbar, title and buttons
 * once. The title comes from the unit list stored in UnitAlphabetDB. The back and start buttons
 * run PopBackCallback and OpenQuesAlphabetCallback after a press animation.
 */
package com.belmevex.migiihsk.view.fragment.newcomer_course.alphabet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.navigation.Navigation
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentIntroduceUnitAlphabetBinding
import com.belmevex.migiihsk.model.hey_china.ResponseLesson
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.database.alphabet.unit.UnitAlphabetDB
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

/**
 * Introduction of one alphabet unit, opened from the unit list with the unit's index as
 * "position"; start opens the unit's questions with the same position.
 */
class IntroduceUnitAlphabetFragment : BaseFragment() {
    private var binding: FragmentIntroduceUnitAlphabetBinding? = null
    /**
     * Internal so that OpenQuesAlphabetCallback can pass the same index on; it stays 1 when no
     * arguments are given.
     */
    internal var position = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            position = it.getInt("position", 1)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The binding is kept across view recreation; its root is detached from the old parent
        // before it is returned again.
        if (binding == null) binding = FragmentIntroduceUnitAlphabetBinding.inflate(inflater, container, false)
        else (binding?.root?.parent as? ViewGroup)?.removeView(binding?.root)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding and its views outlive the fragment's view, so navController, the toolbar
        // margin and the listeners are set only on the first onViewCreated.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            navController = Navigation.findNavController(view)
            // Pushes the toolbar below the status bar when its height is known. The safe cast
            // makes this do nothing if the toolbar's params are of another type.
            if (preferenceHelper.statusBarHeight > 0)
                (binding!!.toolBar.layoutParams as? Toolbar.LayoutParams)?.setMargins(0, preferenceHelper.statusBarHeight, 0, 0)
            initUI()
            setOnClick()
        }
    }

    private fun initUI() {
        binding?.pbProgress?.visibility = View.GONE
        // The unit list is the one the unit screen stored; an unknown index keeps the plain title.
        val unit = getUnitData()?.getOrNull(position)
        // getOrNull avoids an out-of-range crash. With 3 stored units and position 5, the title
        // falls back to unit_number formatted with 5.
        binding?.tvTitle?.text = unit?.unit ?: String.format(getString(R.string.unit_number), position)
    }

    private fun setOnClick() {
        binding?.btnBack?.setOnClickListener {
            AnimationHelper.scaleAnimation(it, PopBackCallback(this), 0.96f)
        }
        binding?.btnStart?.setOnClickListener {
            AnimationHelper.scaleAnimation(it, OpenQuesAlphabetCallback(this), 0.96f)
        }
    }

    /**
     * Reads the saved record under list_unit_data_alphabet. A missing record or dataJson makes
     * Gson return null, and malformed JSON is caught and also turned into null.
     */
    private fun getUnitData(): ArrayList<ResponseLesson.Unit>? {
        val data = UnitAlphabetDB.loadListUnitAlphabet(requireContext(), "list_unit_data_alphabet")
        return try {
            Gson().fromJson(data?.dataJson, object : TypeToken<ArrayList<ResponseLesson.Unit>>() {}.type)
        } catch (e: JsonSyntaxException) {
            null
        }
    }
}
