/*
 * Lists the user's saved practice questions and lets each one be unsaved or saved again. On the
 * first view creation it starts a background question loader, then asks the server which saved ids
 * still exist. The server's answer, or the locally stored ids if there is no usable answer,
 * becomes the adapter's list in reverse order. The adapter asks for question details through
 * handlerCallback, and loaded questions come back to the adapter by position. A save toggle edits
 * listQuesSaved and then either syncs it to the server or stores it in preferences, depending on
 * sign-in state.
 */
package com.belmevex.migiihsk.view.fragment.theory.review_saved

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentQuestionReviewBinding
import com.belmevex.migiihsk.model.ObjectQuestionSaved
import com.belmevex.migiihsk.model.home.ObjQuesCheckExist
import com.belmevex.migiihsk.model.practice.PracticeJSONObject
import com.belmevex.migiihsk.model.user.UserProfileObj
import com.belmevex.migiihsk.view.adapter.practice.QuestionReviewAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.eventbus.EBusTypeSave
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.listener.StringDoubleCallback
import com.belmevex.migiihsk.viewmodel.listener.StringIntegerDoubleCallback
import com.belmevex.migiihsk.viewmodel.listener.StringIntegerListener
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelper
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelperV2
import com.belmevex.migiihsk.viewmodel.utils.handlerthread.HandlerThreadQuestionSaved
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import org.greenrobot.eventbus.EventBus

class QuestionReviewFragment : BaseFragment() {

    /**
     * Saved question ids as strings, assigned in initUI. In the fallback path the adapter receives
     * this same list instance.
     */
    lateinit var listQuesSaved: ArrayList<String>
    /**
     * Set only by newInstance and never stored in arguments, so it is null on any instance not
     * built through newInstance; it is handed to the adapter unchanged.
     */
    private var itemClick: StringDoubleCallback? = null
    /**
     * Kept across view destruction so a recreated view reuses the same binding, list and adapter.
     */
    private var binding: FragmentQuestionReviewBinding? = null
    var adapterQuestion: QuestionReviewAdapter? = null
    private var handlerQuestionSaved: HandlerThreadQuestionSaved? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // On reuse, the old root is detached from its previous parent first, because a View with a
        // parent cannot be added to another container.
        if (binding == null)
            binding = FragmentQuestionReviewBinding.inflate(
                inflater, container, false
            )
        else {
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }
        return binding!!.root
    }

    private fun setListener(itemClick: StringDoubleCallback) {
        this.itemClick = itemClick
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The flag is set here and checked here, so the handler thread and server request run only
        // once per fragment even if the view is recreated.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true

            // Bottom padding is 1.5 times the stored action bar height, using integer division: 56
            // gives 56 + 28 = 84, and 57 gives 57 + 28 = 85.
            if (preferenceHelper.actionBarHeight > 0) {
                binding!!.rvQuestionSaved.setPadding(
                    0, 0, 0, preferenceHelper.actionBarHeight +
                            preferenceHelper.actionBarHeight / 2
                )
            }

            setupHandler()
            initUI()
        }
    }

    /**
     * The adapter passes a question id and its list position; calls with an empty id or a null
     * position are dropped rather than queued.
     */
    private val handlerCallback = object : StringIntegerListener {
        override fun execute(string: String?, integer: Int?) {
            if (string.isNullOrEmpty().not() && integer != null) {
                handlerQuestionSaved?.queueQuestion(integer, string!!)
            }
        }
    }

    /**
     * The loader receives a Handler bound to the main looper, and its listener writes each loaded
     * question into the adapter at the given position.
     */
    private fun setupHandler() {
        handlerQuestionSaved = HandlerThreadQuestionSaved(
            Handler(Looper.getMainLooper()), requireContext()
        )
        handlerQuestionSaved?.setHandlerListener(object : HandlerThreadQuestionSaved.HandlerListener {
            override fun onSuccess(position: Int, ques: PracticeJSONObject.Question) {
                adapterQuestion?.setQuestionPos(position, ques)
            }
        })
        // The loader must be started before the adapter can queue anything through
        // handlerCallback.
        handlerQuestionSaved?.start()
        handlerQuestionSaved?.looper
    }

    private fun initUI() {
        // The request body has the form {"ids": [...]} and holds every locally saved id.
        listQuesSaved = preferenceHelper.dataSyncUser.listQuestion

        val params = hashMapOf<String, ArrayList<String>>()
        params["ids"] = listQuesSaved
        MigiiApiHelperV2().postQuesCheckExist(
            params, getAccessTokenUser(), null, onPostQues
        )
    }

    /**
     * Returns an empty string when the stored profile JSON is malformed or has no access token.
     */
    private fun getAccessTokenUser(): String {
        val profile = try {
            Gson().fromJson(
                preferenceHelper.profileUserNewV2, UserProfileObj::class.java
            )
        } catch (exception: JsonSyntaxException) {
            null
        }

        val accessToken = profile?.accessToken
        return accessToken?.toString().orEmpty()
    }

    /**
     * The isAdded check is needed because requireContext throws if the reply arrives after the
     * fragment has detached.
     */
    private val onPostQues = object : ObjectCallback<ObjQuesCheckExist> {
        override fun execute(obj: ObjQuesCheckExist?) {
            if (!isAdded) return
            // Only this exact message counts as success; any other message or a null reply takes
            // the local fallback branch.
            if (obj != null && obj.message == "Get questions exist successfully") {
                val listQues = arrayListOf<ObjectQuestionSaved>()
                for (item in obj.data!!) listQues.add(ObjectQuestionSaved(item, null))
                if (listQues.isNotEmpty()) {
                    // New ids are appended at the end of the list (see itemSaveClick), so
                    // reversing puts the newest first: ids ["3","7","9"] display as 9, 7, 3. The
                    // third adapter argument keeps the original order.
                    listQues.reverse()
                    adapterQuestion = QuestionReviewAdapter(
                        requireContext(),
                        listQues,
                        obj.data as ArrayList<String>,
                        itemSaveClick,
                        itemClick,
                        handlerCallback
                    )
                    // Turning off change animations stops RecyclerView from cross-fading an item
                    // when it is rebound after a change notification.
                    binding!!.rvQuestionSaved.let { rv ->
                        rv.layoutManager = LinearLayoutManager(
                            requireContext()
                        )
                        rv.adapter = adapterQuestion
                        rv.layoutAnimation = AnimationUtils.loadLayoutAnimation(
                            requireContext(),
                            R.anim.layout_animation_down
                        )
                        rv.scheduleLayoutAnimation()
                        (binding!!.rvQuestionSaved.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
                            false
                    }
                } else {
                    // With no ids, the empty-state text replaces the list.
                    binding!!.tvNoWord.visibility = View.VISIBLE
                    binding!!.rvQuestionSaved.visibility = View.GONE
                }
            } else {
                // No usable server answer: show the locally saved ids instead
                val listQues = arrayListOf<ObjectQuestionSaved>()
                // The fallback passes listQuesSaved itself to the adapter, so later edits in
                // itemSaveClick change the adapter's list directly.
                for (item in listQuesSaved) listQues.add(ObjectQuestionSaved(item, null))
                if (listQues.isNotEmpty()) {
                    listQues.reverse()
                    adapterQuestion = QuestionReviewAdapter(
                        requireContext(),
                        listQues,
                        listQuesSaved,
                        itemSaveClick,
                        itemClick,
                        handlerCallback
                    )
                    binding!!.rvQuestionSaved.let { rv ->
                        rv.layoutManager = LinearLayoutManager(
                            requireContext()
                        )
                        rv.adapter = adapterQuestion
                        rv.layoutAnimation = AnimationUtils.loadLayoutAnimation(
                            requireContext(),
                            R.anim.layout_animation_down
                        )
                        rv.scheduleLayoutAnimation()
                        (binding!!.rvQuestionSaved.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
                            false
                    }
                } else {
                    binding!!.tvNoWord.visibility = View.VISIBLE
                    binding!!.rvQuestionSaved.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Toggles the id in listQuesSaved: with ["3","7"], id 7 gives ["3"] and id 5 gives
     * ["3","7","5"]. The string argument is only checked for null.
     */
    private val itemSaveClick = object : StringIntegerDoubleCallback {
        override fun execute(string: String?, id: Int?, pos: Int?) {
            if (string != null && pos != null
                && id != null && adapterQuestion != null
            ) {
                if (listQuesSaved.contains("$id")) {
                    listQuesSaved.remove("$id")
                } else {
                    listQuesSaved.add("$id")
                }

                // The body is a JSON object with the full list under the key
                // globalHelper.listQuestion, not just the changed id.
                val paramsQuesSaved = JsonObject()
                paramsQuesSaved.add(
                    globalHelper.listQuestion,
                    Gson().toJsonTree(listQuesSaved)
                )

                // When statusSignIn is not 0, the list is already edited before the server
                // replies. A reply containing "Success" persists the list and updates the adapter.
                // Any other reply reloads the list from preferences without notifying the adapter.
                if (preferenceHelper.statusSignIn != 0) {
                    MigiiApiHelper().updateSyncUser(
                        Gson().toJson(paramsQuesSaved),
                        preferenceHelper.getInfoUser(1),
                        null,
                        object : StringCallback {
                            override fun execute(string: String?) {
                                if (string?.contains("Success") == true) {
                                    val dataSync = preferenceHelper.dataSyncUser
                                    dataSync.listQuestion = listQuesSaved
                                    preferenceHelper.dataSyncUser = dataSync
                                    adapterQuestion!!.setListQuestionSave(
                                        listQuesSaved, pos
                                    )
                                    // Posts a QUES save-state change so EventBus subscribers can
                                    // refresh.
                                    EventBus.getDefault()
                                        .post(EBusTypeSave(EBusTypeSave.StateChange.QUES))
                                } else {
                                    listQuesSaved = preferenceHelper.dataSyncUser.listQuestion
                                }
                            }
                        })
                } else {
                    // When statusSignIn is 0, the adapter is updated immediately, the list is
                    // persisted to preferences, and the same event is posted.
                    adapterQuestion!!.setListQuestionSave(listQuesSaved, pos)
                    val dataSync = preferenceHelper.dataSyncUser
                    dataSync.listQuestion = listQuesSaved
                    preferenceHelper.dataSyncUser = dataSync
                    EventBus.getDefault()
                        .post(EBusTypeSave(EBusTypeSave.StateChange.QUES))
                }
            }
        }
    }

    override fun onDestroy() {
        // Pending requests are cleared before quit, so nothing left in the queue is handled after
        // destruction.
        handlerQuestionSaved?.clearQueue()
        handlerQuestionSaved?.quit()
        super.onDestroy()
    }

    companion object {
        @JvmStatic
        fun newInstance(itemClick: StringDoubleCallback) =
            QuestionReviewFragment().apply {
                // Arguments is an empty bundle; onCreate reads it without using it, and the
                // listener is passed through setListener instead.
                arguments = Bundle()
                this.setListener(itemClick)
            }
    }
}
