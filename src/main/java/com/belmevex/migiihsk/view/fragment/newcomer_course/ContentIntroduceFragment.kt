/*
 * Shows one newcomer-course introduction as a list. newInstance stores the lesson JSON in the
 * arguments, and onCreate reads it back. onViewCreated parses it into an ObjectIntroduceBeginner
 * and fills a RecyclerView with a title-only row followed by the lesson's rows. Missing or
 * malformed JSON leaves the list without an adapter.
 */
package com.belmevex.migiihsk.view.fragment.newcomer_course

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.belmevex.migiihsk.databinding.FragmentContentIntroduceBinding
import com.belmevex.migiihsk.model.newcomer_course.ObjectIntroduceBeginner
import com.belmevex.migiihsk.view.adapter.newcomer_course.IntroduceBeginnerAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

class ContentIntroduceFragment : BaseFragment() {
    private var binding: FragmentContentIntroduceBinding? = null
    /**
     * An empty value means no JSON was passed, so onViewCreated skips parsing.
     */
    private var jsonData = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            jsonData = it.getString("JSON", "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is kept when the view is recreated, so a reused root is first removed from
        // its old parent, because a view that already has a parent cannot be added again.
        if (binding == null) {
            binding = FragmentContentIntroduceBinding.inflate(inflater, container, false)
        }else {
            (binding?.root?.parent as? ViewGroup)?.removeView(binding?.root)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (jsonData.isNotEmpty()) {
            try {
                val data = Gson().fromJson(jsonData, ObjectIntroduceBeginner::class.java)
                // A JsonSyntaxException is swallowed, so bad data shows an empty screen instead of
                // crashing.
                initUi(data)
            }catch (e: JsonSyntaxException) {}
        }
    }

    private fun initUi(objectIntroduceBeginner: ObjectIntroduceBeginner) {
        val listData = arrayListOf<ObjectIntroduceBeginner.Data>()
        // This all-blank table only fills the required field of the title row.
        val dataTable = ObjectIntroduceBeginner.DataTable("", "", "", "", "", "", "", "", "", "", "", "")
        // First row carries only the title
        listData.add(ObjectIntroduceBeginner.Data(objectIntroduceBeginner.title,"","", dataTable, false, 0, "", 0, "", 0, "", 0, "", 0))
        listData.addAll(objectIntroduceBeginner.listRow)
        val adapter = IntroduceBeginnerAdapter(listData, preferenceHelper, requireActivity())
        binding?.recyclerView?.layoutManager = LinearLayoutManager(context)
        binding?.recyclerView?.setHasFixedSize(false)
        binding?.recyclerView?.adapter = adapter
    }

    companion object {
        @JvmStatic
        fun newInstance(jsonData : String) : ContentIntroduceFragment {
            val f = ContentIntroduceFragment()
            Bundle().apply {
                putString("JSON", jsonData)
            }.let{
                f.arguments = it
            }
            return f
        }
    }
}
