/*
 * Feeds a RecyclerView of writing-practice questions, picking one of four question layouts from
 * each item's kind string and showing a loading row at the end while more items are fetched. The
 * adapter owns listData: paging code calls addItemLoading, removeItemLoading and updateData in
 * that order around a fetch, and replaceData swaps the whole list. Each holder's onBind fills in
 * the author, upvote count and style, favourite state and whether an explanation exists, and
 * routes taps to callbacks passed in from outside. Question text goes to a WebView as HTML. Its
 * JavaScript bridge turns a text selection into a word-detail request, and a freshly built title
 * is sent through objectCallback in the same shape updateHandler accepts for caching in
 * stringTitleAnalysis.
 */
package com.belmevex.migiihsk.view.adapter.practice

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.ItemLoadingBinding
import com.belmevex.migiihsk.databinding.ItemQuesWriting430002Binding
import com.belmevex.migiihsk.databinding.ItemQuesWriting530003Binding
import com.belmevex.migiihsk.databinding.ItemQuesWriting630001Binding
import com.belmevex.migiihsk.model.practice.ObjHandlderWriting
import com.belmevex.migiihsk.model.practice.PracticeJSONObjectV2
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.IntegerDoubleCallback
import com.belmevex.migiihsk.viewmodel.listener.JavaScriptInterface
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.belmevex.migiihsk.viewmodel.listener.ShowDetailWordCallback
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.listener.TextSelectCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.livedata.HomeItemViewModel
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper
import com.belmevex.migiihsk.viewmodel.utils.HtmlHelper
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * Collaborators fall into two groups. listQuesSaved, activity, showDetailDialogClick,
 * preferenceHelper, htmlHelper and objectCallback are given to a holder once, when
 * onCreateViewHolder builds it. globalHelper, viewModel, the click callbacks and accessToken are
 * passed on every onBind. The listData constructor parameter becomes the backing list itself and
 * is not copied, so the caller's ArrayList changes with every add and remove made here.
 */
class QuesWritingAdapter(
    listData: ArrayList<PracticeJSONObjectV2.Data>,
    private val globalHelper: GlobalHelper,
    private val preferenceHelper: PreferenceHelper,
    private val showDetailDialogClick: ShowDetailWordCallback,
    private val reportClick: IntegerDoubleCallback?,
    private var listQuesSaved: ArrayList<String>,
    private val viewModel: HomeItemViewModel,
    private val explainClick: IntegerCallback?,
    private val commentClick: IntegerDoubleCallback?,
    private val imageStringCallback: StringCallback?,
    private val activity: Activity,
    private val htmlHelper: HtmlHelper,
    private val accessToken: String,
    private val objectCallback: ObjectCallback<ObjHandlderWriting>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Other code can read this list, but only the adapter reassigns it. Every method mutates this
     * instance in place and then sends the matching notify call, which keeps RecyclerView
     * positions in step with the list.
     */
    var listData: ArrayList<PracticeJSONObjectV2.Data> = listData
        private set
    /**
     * View type reserved for the loading row. The same -1 is the typeView marker that
     * getItemViewType and removeItemLoading look for on a list item.
     */
    private val typeLoad = -1
    /**
     * Set by addItemLoading and read by getItemViewType. Nothing in this adapter clears it, so
     * once a loading item has been added, the typeView check alone decides whether the last row is
     * a loading row.
     */
    private var isLoadingAdded = false

    /**
     * Appends the loading placeholder at the end without calling any notify method, so the caller
     * must notify the insertion before RecyclerView shows the row. The item needs typeView -1,
     * because getItemViewType maps the last row to the loading layout only when that marker is
     * present.
     */
    fun addItemLoading(itemLoading: PracticeJSONObjectV2.Data) {
        isLoadingAdded = true
        listData.add(itemLoading)
    }

    /**
     * Removes the row at pos only when it carries the -1 loading marker, so a wrong index leaves a
     * real question in place. pos must still be a valid index, because listData[pos] is read
     * before the check. For a list of 11 rows, the loading row sits at pos 10.
     */
    fun removeItemLoading(pos: Int) {
        if (listData[pos].typeView == -1){
            listData.removeAt(pos)
            notifyItemRemoved(pos)
        }
    }

    /**
     * Stores a rendered title into the item at posRecyclerView and rebinds that row. Holders build
     * ObjHandlderWriting with their bind-time position and the span-wrapped HTML title. Once it is
     * stored here, stringTitleAnalysis is non-empty, and the next onBind loads it directly instead
     * of converting the question text again.
     */
    fun updateHandler(objectHandlerResult: ObjHandlderWriting) {
        var listUpdate = listData
        val posRecyclerView = objectHandlerResult.posRecyclerView
        if (posRecyclerView >= listUpdate.size || posRecyclerView < 0) {
            // Index out of bounds, return without modifying the list
            return
        }
        // The item object is changed in place, so the caller's list sees the cached title too.
        listUpdate[posRecyclerView].stringTitleAnalysis = objectHandlerResult.stringTitle
        listData = listUpdate
        // Rebinding this one row sends its holder down the cached-title branch. That branch calls
        // loadTitle without building another ObjHandlderWriting, so the report is not repeated.
        notifyItemChanged(posRecyclerView)
    }

    /**
     * Maps view types from getItemViewType to layouts. -1 gives the loading row, 1 to 3 give the
     * kind-specific holders, and every other value, including the default 0, falls to
     * ViewHolder430002. Holders receive their long-lived dependencies here, once per created view
     * rather than once per bind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            typeLoad->{
                val binding = ItemLoadingBinding.inflate(LayoutInflater.from(parent.context),parent,
                    false
                )
                ViewHolderLoading(binding)
            }
            // Kind 530002 inflates the same layout binding as kind 630001. ViewHolder530002
            // differs only in where it takes the title text from and how it decides whether an
            // explanation exists.
            1->{
                val binding = ItemQuesWriting630001Binding.inflate(LayoutInflater.from(parent.context),parent,
                    false
                )
                ViewHolder530002(binding, listQuesSaved, activity, showDetailDialogClick, preferenceHelper, htmlHelper, objectCallback)
            }
            2->{
                val binding = ItemQuesWriting530003Binding.inflate(LayoutInflater.from(parent.context),parent,
                    false
                )
                // Kind 530003 gets a holder without htmlHelper or objectCallback, because that
                // holder renders no HTML title.
                ViewHolder530003(binding, listQuesSaved, activity, showDetailDialogClick, preferenceHelper)
            }
            3->{
                val binding = ItemQuesWriting630001Binding.inflate(LayoutInflater.from(parent.context),parent,
                    false
                )
                ViewHolder630001(binding, listQuesSaved, activity, showDetailDialogClick, preferenceHelper, htmlHelper, objectCallback)
            }
            else->{
                val binding = ItemQuesWriting430002Binding.inflate(LayoutInflater.from(parent.context),parent,
                    false
                )
                ViewHolder430002(binding, listQuesSaved, activity, showDetailDialogClick, preferenceHelper, htmlHelper, objectCallback)
            }
        }
    }

    /**
     * The loading case is checked first, so a trailing placeholder is recognised whatever its
     * kind. Otherwise the exact kind string picks the type. An unknown or null kind gets
     * RecyclerView's default type 0, which onCreateViewHolder sends to ViewHolder430002. For
     * example, kind 530003 at position 4 of 10 yields 2 and a ViewHolder530003.
     */
    override fun getItemViewType(position: Int): Int {
        return when{
            // All three conditions must hold. With 8 rows, position 7 becomes a loading row only
            // if addItemLoading has run at some point and row 7's typeView is -1. A -1 row
            // anywhere else is mapped by its kind.
            position == listData.size - 1 && isLoadingAdded && listData[position].typeView == -1 -> typeLoad
            listData[position].kind == "530002" -> 1
            listData[position].kind == "530003" -> 2
            listData[position].kind == "630001" -> 3
            else -> super.getItemViewType(position)
        }
    }

    override fun getItemCount() = listData.size

    /**
     * Empties the current ArrayList in place before switching to listDataNew. A caller still
     * holding the old list therefore sees it become empty.
     */
    fun replaceData(listDataNew: ArrayList<PracticeJSONObjectV2.Data>) {
        listData.clear()
        listData = listDataNew
        // A full refresh is used because the new list may differ in length and content at every
        // position.
        notifyDataSetChanged()
    }

    /**
     * Appends a page and notifies only the new range. With 20 rows and 10 new ones, the list grows
     * to 30 and the insert starts at 30 - 10 = 20 with count 10. Remove the loading row first;
     * otherwise it ends up mid-list, where getItemViewType no longer treats it as a loading row.
     */
    fun updateData(listDataUpdate: ArrayList<PracticeJSONObjectV2.Data>) {
        this.listData.addAll(listDataUpdate)
        notifyItemRangeInserted(this.listData.size - listDataUpdate.size, listDataUpdate.size)
    }

    /**
     * Dispatches to each holder's onBind with the adapter-level callbacks and token. The two
     * holders that show no question image are not given imageStringCallback. ViewHolderLoading
     * matches no branch, so a loading row is never bound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val obj = listData[position]
        // Rows whose id is null are skipped entirely, so a recycled holder keeps showing whatever
        // it was last bound to.
        if (obj.id != null){
            when(holder){
                is ViewHolder430002 ->{
                    // position is the adapter position at bind time. Click callbacks and the title
                    // report use this value later.
                    holder.onBind(obj, position, globalHelper, reportClick, viewModel, explainClick, commentClick, imageStringCallback, accessToken)
                }
                is ViewHolder530002 -> {
                    holder.onBind(obj, position, globalHelper, reportClick, viewModel, explainClick, commentClick, accessToken)
                }
                is ViewHolder530003 -> {
                    holder.onBind(obj, position, globalHelper, reportClick, viewModel, explainClick, commentClick, imageStringCallback, accessToken)
                }
                is ViewHolder630001 -> {
                    holder.onBind(obj, position, globalHelper, reportClick, viewModel, explainClick, commentClick, accessToken)
                }
            }
        }
    }

    /**
     * Holder for the default kind. It shows a question image from local storage and a title built
     * from content[0].qText in a WebView, plus the shared author, upvote, favourite, report,
     * explanation and comment controls.
     */
    class ViewHolder430002(
        val binding: ItemQuesWriting430002Binding,
        var listQuesSaved: ArrayList<String>,
        val activity: Activity,
        val showDetailDialogClick: ShowDetailWordCallback,
        val preferenceHelper: PreferenceHelper,
        val htmlHelper: HtmlHelper,
        val objectCallback: ObjectCallback<ObjHandlderWriting>
    ) : RecyclerView.ViewHolder(binding.root) {
        val onPostPractice = PostPracticeCallback()

        /**
         * Every call resets all visible state and replaces every click listener, because the
         * holder may be recycled from another question. Listeners capture obj and position from
         * this call, so a tap acts on the item bound most recently.
         */
        fun onBind(
            obj: PracticeJSONObjectV2.Data,
            position: Int,
            globalHelper: GlobalHelper,
            reportClick: IntegerDoubleCallback?,
            viewModel: HomeItemViewModel,
            explainClick: IntegerCallback?,
            commentClick: IntegerDoubleCallback?,
            imageStringCallback: StringCallback?,
            accessToken: String,
        ) {
            // Created fresh on each bind and shared only with the upvote callback. Whatever that
            // callback stores in it starts again at the IntRef default of 0 every time the row is
            // rebound.
            val isCheckUpvote = Ref.IntRef()
            // Show or hide the explain button
            binding.llIdea.visibility = if (checkHasExplain(obj)) View.VISIBLE else View.INVISIBLE

            // A missing or empty author name shows ic_splash and the app_name string instead of
            // ic_user and the user's name.
            binding.ivAvatar.setImageResource(if (obj.infoUser?.name.isNullOrEmpty()) R.drawable.ic_splash else R.drawable.ic_user)
            binding.tvNameUser.text = if (obj.infoUser?.name.isNullOrEmpty()) binding.root.context.getString(R.string.app_name) else obj.infoUser?.name

            // The count suffix comes from formatNumber. A null totalLike counts as 0 and leaves
            // the label with no suffix, while 1500 likes give the upvote string followed by " -
            // 1K".
            binding.tvUpvote.text = "${binding.root.context.getString(R.string.upvote)}${formatNumber(obj.totalLike?.toLong() ?: 0L)}"
            // Only this kind words the reply line according to whether an explanation exists. It
            // uses the same checkHasExplain result that shows or hides llIdea.
            if (checkHasExplain(obj)) {
                binding.tvNumberReply.text = "${obj.totalComment} ${binding.root.context.getString(R.string.answer)} | ${binding.root.context.getString(R.string.there_are_explanations)}"
            } else {
                binding.tvNumberReply.text = "${obj.totalComment} ${binding.root.context.getString(R.string.answer)} | ${binding.root.context.getString(R.string.no_explanation)}"
            }

            // Only an explicit 0 gives the plain gray style. null and any non-zero value, such as
            // 1, give the primary style with the bold font. Both branches set background, icon,
            // typeface and colour, so a recycled row never keeps the other style.
            if (obj.isUpvote == null || obj.isUpvote != 0) {
                binding.llUpvote.setBackgroundResource(R.drawable.boder_radius_primary)
                binding.ivUpvote.setImageResource(R.drawable.ic_upvote_2)
                binding.tvUpvote.typeface = Typeface.createFromAsset(binding.root.context.resources.assets, "fonts/svn_avo_bold.TTF")
                binding.tvUpvote.setTextColor(ContextCompat.getColor(binding.root.context, R.color.colorPrimary))
            } else {
                binding.llUpvote.setBackgroundResource(R.drawable.boder_radius_gray)
                binding.ivUpvote.setImageResource(R.drawable.ic_upvote)
                binding.tvUpvote.typeface = Typeface.createFromAsset(binding.root.context.resources.assets, "fonts/svn_avo.TTF")
                binding.tvUpvote.setTextColor(ContextCompat.getColor(binding.root.context, R.color.colorBlack))
            }

            // The tap goes to AnimationHelper.scaleAnimation with scale 0.96 and an upvote
            // callback carrying the item, the per-bind IntRef, this holder and accessToken.
            binding.llUpvote.setOnClickListener {
                AnimationHelper.scaleAnimation(it, UpvoteClickCallback430002(obj, isCheckUpvote,  this, accessToken), 0.96f)
            }

            // Create a JavaScriptInterface instance
            val jsInterface = JavaScriptInterface(textSelectCallback, null)

            // The WebView is configured on every bind, before loadTitle further down loads a page
            // into it.
            binding.webView.apply {
                // Setting the background color to transparent
                setBackgroundColor(0)
                // Disable vertical scrollbar on WebView
                isVerticalScrollBarEnabled = false
                // JavaScript must be enabled for page script to reach the bridge registered next.
                settings.allowFileAccess = true
                settings.javaScriptEnabled = true
                // Script in the loaded HTML reaches textSelectCallback under the name JSInterface.
                addJavascriptInterface(jsInterface, "JSInterface")
            }

            // Clearing first matters when the row is recycled. If the new question has no image,
            // or its file is not on disk, ivQues would otherwise keep the previous question's
            // picture.
            Glide.with(binding.root.context).clear(binding.ivQues)
            val content = obj.content
            // With null or empty content this whole block is skipped. No image is loaded after the
            // clear, and no title is loaded into the WebView.
            if (!content.isNullOrEmpty()){
                content[0].qImage?.let {
                    // The image is read only from local storage. A qImage of a/b/q1.png is looked
                    // up as filesDir/data_practice_writing/q1.png, and nothing is loaded when that
                    // file is absent.
                    val filePath = getFilePathIfFileExists(binding.root.context, "data_practice_writing", getFileNameFromUrl(it))
                    if (filePath != null) {
                        Glide.with(binding.root.context).load(filePath).into(binding.ivQues)
                    }
                }

                // An empty stringTitleAnalysis means no title is cached yet, so the HTML is built
                // from qText. Otherwise the cached string is loaded as it is.
                if (obj.stringTitleAnalysis.isEmpty()){
                    var template = ""
                    content[0].qText?.let {
                        // convertTextChineseWord rewrites the question text before it is wrapped.
                        // The trailing newline is kept inside the span.
                        template += globalHelper.convertTextChineseWord(it) + "\n"

                        // Whitespace-only results are dropped: no page is loaded and nothing is
                        // reported.
                        if (template.trim().isNotEmpty()) {
                            // %s substitution places the converted text, with its newline, between
                            // <span> and </span>.
                            val htmlStringMain = java.lang.String.format("<span>%s</span>", template)
                            loadTitle(preferenceHelper.getFontSizeString(), htmlStringMain)
                            // Titles that still contain [[ or ]] are loaded but never reported, so
                            // they are rebuilt from qText on every bind. Only bracket-free titles
                            // reach objectCallback for caching.
                            if (!htmlStringMain.contains("[[") && !htmlStringMain.contains("]]")) {
                                objectCallback.execute(
                                    ObjHandlderWriting(
                                        typeRecyclerView = 0,
                                        posRecyclerView = position,
                                        stringTitle = htmlStringMain
                                    )
                                )
                            }
                        }
                    }
                }else{
                    // This cached title already carries the span wrapper. loadTitle prepends the
                    // centering style again on each load.
                    loadTitle(preferenceHelper.getFontSizeString(), obj.stringTitleAnalysis)
                }
            }


            // Report passes the question id and the bind-time position to reportClick. When
            // reportClick is null, the tap does nothing beyond the scaleAnimation call.
            binding.ivReport.setOnClickListener {
                AnimationHelper.scaleAnimation(it, object : VoidCallback {
                    override fun execute() {
                        reportClick?.execute(obj.id, position)
                    }
                }, 0.96f)
            }

            // Saved ids are held as strings, so obj.id is converted with toString before the
            // lookup. The icon is red when the id is in listQuesSaved and green otherwise.
            if (listQuesSaved.contains(obj.id.toString())) {
                binding.ivFavorite.setImageDrawable(ContextCompat.getDrawable(binding.root.context, R.drawable.ic_favorite_red))
            } else {
                binding.ivFavorite.setImageDrawable(ContextCompat.getDrawable(binding.root.context, R.drawable.ic_favorite_green))
            }

            // Favourite taps go to a callback built with this holder, the item, globalHelper and
            // viewModel.
            binding.ivFavorite.setOnClickListener {
                AnimationHelper.scaleAnimation(it, FavoriteClickCallback430002(this, obj, globalHelper, viewModel), 0.96f)
            }

            // The listener is set even when llIdea is INVISIBLE. An INVISIBLE view keeps its
            // layout space but does not receive touches.
            binding.llIdea.setOnClickListener {
                AnimationHelper.scaleAnimation(it, object : VoidCallback {
                    override fun execute() {
                        explainClick?.execute(position)
                    }
                }, 0.96f)
            }

            // Comment taps pass the id and the bind-time position, the same arguments the report
            // control uses.
            binding.llReply.setOnClickListener {
                AnimationHelper.scaleAnimation(it, object : VoidCallback {
                    override fun execute() {
                        commentClick?.execute(obj.id, position)
                    }
                }, 0.96f)
            }

            // Image taps go to a callback holding the item, this holder and imageStringCallback.
            // The listener is set whether or not an image was loaded.
            binding.ivQues.setOnClickListener {
                AnimationHelper.scaleAnimation(it, ImageCallback430002(obj, this, imageStringCallback), 0.96f)
            }
        }

        /**
         * Property initializers run during construction, so this callback exists before the first
         * onBind wraps it in a JavaScriptInterface, even though it is declared below onBind.
         */
        private val textSelectCallback: TextSelectCallback = object : TextSelectCallback {
            override fun onSelect(
                content: String?,
                left: String?,
                top: String?,
                right: String?,
                bottom: String?,
                posRecyclerView: Int
            ) {
                // A selection with no text, top or bottom is ignored. left, right and
                // posRecyclerView are not needed for the request built below.
                if (content != null && top != null && bottom != null){
                    // UI work is posted to the main thread, because calls from page script through
                    // a WebView bridge can arrive on another thread.
                    activity.runOnUiThread {
                        // Strips the ideographic full stop, the ASCII and full-width commas, the
                        // ASCII period and the ASCII question mark, then trims. A selection of 你好。
                        // becomes 你好.
                        val contentFormat = content.replace("。", "").replace(",", "").replace("，", "").replace(".", "").replace("?", "").trim()
                        // The top coordinate arrives as text and may be fractional: 215.6 parses
                        // and truncates to 215. Any text that does not parse triggers the fallback
                        // below.
                        val rect1Top = try {
                            top.toFloat().toInt()
                        } catch (e: NumberFormatException) {
                            // Fall back to the WebView's top on screen
                            val location = IntArray(2)
                            binding.webView.getLocationOnScreen(location)
                            location[1]
                        }
                        // The dialog receives the cleaned word and a y position. The third
                        // argument is always -1 from this call site.
                        showDetailDialogClick.execute(contentFormat, rect1Top, -1)
                    }
                }
            }
        }

        /**
         * Builds the suffix after the upvote label using integer division, so values truncate. 999
         * gives " - 999", 1999 gives " - 1K", 2500000 gives " - 2M", and 0 gives an empty suffix.
         * Each holder keeps its own identical copy.
         */
        internal fun formatNumber(number: Long): String {
            return when(number){
                in 0..0 -> ""

                in 1..999 -> {
                    " - $number"
                }

                in 1000..999999 -> {
                    " - ${number/1000}K"
                }

                in 1000000..Long.MAX_VALUE -> {
                    " - ${number/1000000}M"
                }

                else -> {
                    // Only negative numbers reach this branch, so a negative totalLike throws
                    // during onBind.
                    throw IllegalArgumentException("Unsupported number: $number")
                }
            }
        }

        /**
         * Looks only at content[0].explain and returns from inside the when, so the device
         * language alone decides. With languageDevice ko, a filled en but an empty ko gives false.
         * Any language outside the five listed checks en. Empty content or a null explain returns
         * false.
         */
        private fun checkHasExplain(data: PracticeJSONObjectV2.Data): Boolean {
            if (!data.content.isNullOrEmpty()){
                data.content!![0].explain?.let {
                    when (preferenceHelper.languageDevice) {
                        "vi" -> {
                            return !it.vi.isNullOrEmpty()
                        }
                        "ru" -> {
                            return !it.ru.isNullOrEmpty()
                        }
                        "ko" -> {
                            return !it.ko.isNullOrEmpty()
                        }
                        "ja" -> {
                            return !it.ja.isNullOrEmpty()
                        }
                        "fr" -> {
                            return !it.fr.isNullOrEmpty()
                        }
                        else -> {
                            return !it.en.isNullOrEmpty()
                        }
                    }
                }
            }

            return false
        }

        /**
         * Resolves filesDir/folderName/fileName and returns its absolute path only when something
         * exists there. Otherwise it returns null, and the caller skips the Glide load.
         */
        internal fun getFilePathIfFileExists(
            context: Context,
            folderName: String,
            fileName: String
        ): String? {
            val filesDirectory = context.filesDir
            val folder = File(filesDirectory, folderName)
            val file = File(folder, fileName)
            return if (file.exists()) {
                file.absolutePath
            } else {
                null
            }
        }

        /**
         * Takes everything after the last slash: a/b/q1.png gives q1.png. A string with no slash
         * is returned whole.
         */
        internal fun getFileNameFromUrl(url: String): String {
            return url.substringAfterLast("/")
        }

        /**
         * Prepends a centering style and passes the title through htmlHelper.stringToTitle, then
         * loads the result as UTF-8 HTML with a null base URL. Colours are recomputed on every
         * call, so a change to the night-mode or highlight preference shows on the next bind.
         */
        private fun loadTitle(fontSize: String, stringTitle: String){
            // Text is white in night mode and #303030 otherwise. The second argument is #45736C
            // only when highLightVocabulary is on; otherwise the text colour is passed in its
            // place.
            val colorText = if (preferenceHelper.isNightMode) "#FFFFFF" else "#303030"
            binding.webView.loadDataWithBaseURL(
                null,
                htmlHelper.stringToTitle("<style type=\"text/css\">body {text-align: center;}</style>" + stringTitle,
                    if (preferenceHelper.highLightVocabulary) "#45736C" else colorText,
                    fontSize,
                    colorText),
                "text/html",
                "utf-8",
                null
            )
        }
    }

    /**
     * Holder for kind 530002. The title is built from content[0].qText only, no question image is
     * shown, and whether an explanation exists is read from the general block rather than from
     * content.
     */
    class ViewHolder530002(
        val binding: ItemQuesWriting630001Binding,
        var listQuesSaved: ArrayList<String>,
        val activity: Activity,
        val showDetailDialogClick: ShowDetailWordCallback,
        val preferenceHelper: PreferenceHelper,
        val htmlHelper: HtmlHelper,
        val objectCallback: ObjectCallback<ObjHandlderWriting>
    ) : RecyclerView.ViewHolder(binding.root) {
        val onPostPractice = PostPracticeCallback()

        /**
         * Follows the same order as ViewHolder430002.onBind minus the image steps, which is why
         * imageStringCallback is not part of this signature.
         */
        fun onBind(
            obj: PracticeJSONObjectV2.Data,
            position: Int,
            globalHelper: GlobalHelper,
            reportClick: IntegerDoubleCallback?,
            viewModel: HomeItemViewModel,
            explainClick: IntegerCallback?,
            commentClick: IntegerDoubleCallback?,
            accessToken: String,
        ) {
            val isCheckUpvote = Ref.IntRef()
            // Show or hide the explain button
            binding.llIdea.visibility = if (checkHasExplain(obj)) View.VISIBLE else View.INVISIBLE

            binding.ivAvatar.setImageResource(if (obj.infoUser?.name.isNullOrEmpty()) R.drawable.ic_splash else R.drawable.ic_user)
            binding.tvNameUser.text = if (obj.infoUser?.name.isNullOrEmpty()) binding.root.context.getString(R.string.app_name) else obj.infoUser?.name

            binding.tvUpvote.text = "${binding.root.context.getString(R.string.upvote)}${formatNumber(obj.totalLike?.toLong() ?: 0L)}"
            // Unlike the default kind, the reply line always says explanations exist, even when
            // llIdea was hidden above.
            binding.tvNumberReply.text = "${obj.totalComment} ${binding.root.context.getString(R.string.answer)} | ${binding.root.context.getString(R.string.there_are_explanations)}"

            if (obj.isUpvote == null || obj.isUpvote != 0) {
                binding.llUpvote.setBackgroundResource(R.drawable.boder_radius_primary)
                binding.ivUpvote.setImageResource(R.drawable.ic_upvote_2)
                binding.tvUpvote.typeface = Typeface.createFromAsset(binding.root.context.resources.assets, "fonts/svn_avo_bold.TTF")
                binding.tvUpvote.setTextColor(ContextCompat.getColor(binding.root.context, R.color.colorPrimary))
            } else {
                binding.llUpvote.setBackgroundResource(R.drawable.boder_radius_gray)
                binding.ivUpvote.setImageResource(R.drawable.ic_upvote)
                binding.tvUpvote.typeface = Typeface.createFromAsset(binding.root.context.resources.assets, "fonts/svn_avo.TTF")
                binding.tvUpvote.setTextColor(ContextCompat.getColor(binding.root.context, R.color.colorBlack))
            }

            binding.llUpvote.setOnClickListener {
                AnimationHelper.scaleAnimation(it, UpvoteClickCallback530002(obj, isCheckUpvote,  this, accessToken), 0.96f)
            }

            // Create a JavaScriptInterface instance
            val jsInterface = JavaScriptInterface(textSelectCallback, null)

            binding.webView.apply {
                // Setting the background color to transparent
                setBackgroundColor(0)
                // Disable vertical scrollbar on WebView
                isVerticalScrollBarEnabled = false
                settings.allowFileAccess = true
                settings.javaScriptEnabled = true
                addJavascriptInterface(jsInterface, "JSInterface")
            }

            // Same caching rule as the default kind: an empty stringTitleAnalysis triggers a build
            // from qText, and a non-empty one is loaded directly.
            if (obj.stringTitleAnalysis.isEmpty()) {
                // Both conditions must hold before the !! dereferences. Empty content or a null
                // qText leaves the WebView without a new page.
                if (!obj.content.isNullOrEmpty() && obj.content!![0].qText != null) {
                    var template = ""
                    obj.content!![0].qText?.let {
                        template += globalHelper.convertTextChineseWord(it) + "\n"

                        if (template.trim().isNotEmpty()) {
                            val htmlStringMain = java.lang.String.format("<span>%s</span>", template)
                            loadTitle(preferenceHelper.getFontSizeString(), htmlStringMain)

                            // Only bracket-free titles are sent for caching. The rest are rebuilt
                            // from qText on each bind.
                            if (!htmlStringMain.contains("[[") && !htmlStringMain.contains("]]")) {
                                objectCallback.execute(
                                    ObjHandlderWriting(
                                        typeRecyclerView = 0,
                                        posRecyclerView = position,
                                        stringTitle = htmlStringMain
                                    )
                                )
                            }
                        }
                    }
                }
            } else {
                loadTitle(preferenceHelper.getFontSizeString(), obj.stringTitleAnalysis)
            }


            binding.ivReport.setOnClickListener {
                AnimationHelper.scaleAnimation(it, object : VoidCallback {
                    override fun execute() {
                        reportClick?.execute(obj.id, position)
                    }
                }, 0.96f)
            }

            if (listQuesSaved.contains(obj.id.toString())) {
                binding.ivFavorite.setImageDrawable(ContextCompat.getDrawable(binding.root.context, R.drawable.ic_favorite_red))
            } else {
                binding.ivFavorite.setImageDrawable(ContextCompat.getDrawable(binding.root.context, R.drawable.ic_favorite_green))
            }

            binding.ivFavorite.setOnClickListener {
                AnimationHelper.scaleAnimation(it, ViewHolder530002FavoriteCallback(this, obj, globalHelper, viewModel), 0.96f)
            }

            binding.llIdea.setOnClickListener {
                AnimationHelper.scaleAnimation(it, object : VoidCallback {
                    override fun execute() {
                        explainClick?.execute(position)
                    }
                }, 0.96f)
            }

            binding.llReply.setOnClickListener {
                AnimationHelper.scaleAnimation(it, object : VoidCallback {
                    override fun execute() {
                        commentClick?.execute(obj.id, position)
                    }
                }, 0.96f)
            }
        }

        /**
         * Handles selections the same way as ViewHolder430002: punctuation is stripped, top is
         * parsed or replaced by this WebView's screen y, and showDetailDialogClick runs on the
         * main thread.
         */
        private val textSelectCallback: TextSelectCallback = object : TextSelectCallback {
            override fun onSelect(
                content: String?,
                left: String?,
                top: String?,
                right: String?,
                bottom: String?,
                posRecyclerView: Int
            ) {
                if (content != null && top != null && bottom != null){
                    activity.runOnUiThread {
                        val contentFormat = content.replace("。", "").replace(",", "").replace("，", "").replace(".", "").replace("?", "").trim()
                        val rect1Top = try {
                            top.toFloat().toInt()
                        } catch (e: NumberFormatException) {
                            // Fall back to the WebView's top on screen
                            val location = IntArray(2)
                            binding.webView.getLocationOnScreen(location)
                            location[1]
                        }
                        showDetailDialogClick.execute(contentFormat, rect1Top, -1)
                    }
                }
            }
        }

        /**
         * Identical to ViewHolder430002.formatNumber, so a negative count throws here too.
         */
        internal fun formatNumber(number: Long): String {
            return when(number){
                in 0..0 -> ""

                in 1..999 -> {
                    " - $number"
                }

                in 1000..999999 -> {
                    " - ${number/1000}K"
                }

                in 1000000..Long.MAX_VALUE -> {
                    " - ${number/1000000}M"
                }

                else -> {
                    throw IllegalArgumentException("Unsupported number: $number")
                }
            }
        }

        /**
         * Returns true as soon as any gText entry is non-empty, so a gText of "" and "abc" counts.
         * Only then does it fall back to the device-language field of gTextTranslate, checking en
         * for any language outside the five listed. content is never consulted.
         */
        private fun checkHasExplain(data: PracticeJSONObjectV2.Data): Boolean {
            if (!data.general?.gText.isNullOrEmpty()){
                data.general?.gText?.let {
                    for (item in it){
                        if (item.isNotEmpty()) return true
                    }
                }
            }
            // The !! dereferences in each branch rely on this null check, since general and
            // gTextTranslate are read again there.
            if (data.general?.gTextTranslate != null){
                when (preferenceHelper.languageDevice) {
                    "vi" -> {
                        if (!data.general!!.gTextTranslate!!.vi.isNullOrEmpty()) return true
                    }
                    "ru" -> {
                        if (!data.general!!.gTextTranslate!!.ru.isNullOrEmpty()) return true
                    }
                    "ko" -> {
                        if (!data.general!!.gTextTranslate!!.ko.isNullOrEmpty()) return true
                    }
                    "ja" -> {
                        if (!data.general!!.gTextTranslate!!.ja.isNullOrEmpty()) return true
                    }
                    "fr" -> {
                        if (!data.general!!.gTextTranslate!!.fr.isNullOrEmpty()) return true
                    }
                    else -> {
                        if (!data.general!!.gTextTranslate!!.en.isNullOrEmpty()) return true
                    }
                }
            }

            return false
        }

        /**
         * Builds the page the same way as ViewHolder430002.loadTitle, including the centering
         * style.
         */
        private fun loadTitle(fontSize: String, stringTitle: String){
            val colorText = if (preferenceHelper.isNightMode) "#FFFFFF" else "#303030"
            binding.webView.loadDataWithBaseURL(
                null,
                htmlHelper.stringToTitle("<style type=\"text/css\">body {text-align: center;}</style>" + stringTitle,
                    if (preferenceHelper.highLightVocabulary) "#45736C" else colorText,
                    fontSize,
                    colorText),
                "text/html",
                "utf-8",
                null
            )
        }
    }

    /**
     * Holder for kind 530003. The question is shown only as an image from local storage, with no
     * HTML title, so the holder needs neither htmlHelper nor objectCallback. Whether an
     * explanation exists follows the general block, as for kind 530002.
     */
    class ViewHolder530003(
        val binding: ItemQuesWriting530003Binding,
        var listQuesSaved: ArrayList<String>,
        val activity: Activity,
        val showDetailDialogClick: ShowDetailWordCallback,
        val preferenceHelper: PreferenceHelper
    ) : RecyclerView.ViewHolder(binding.root) {
        val onPostPractice = PostPracticeCallback()

        fun onBind(
            obj: PracticeJSONObjectV2.Data,
            position: Int,
            globalHelper: GlobalHelper,
            reportClick: IntegerDoubleCallback?,
            viewModel: HomeItemViewModel,
            explainClick: IntegerCallback?,
            commentClick: IntegerDoubleCallback?,
            imageStringCallback: StringCallback?,
            accessToken: String,
        ) {
            val isCheckUpvote = Ref.IntRef()
            // Show or hide the explain button
            binding.llIdea.visibility = if (checkHasExplain(obj)) View.VISIBLE else View.INVISIBLE

            binding.ivAvatar.setImageResource(if (obj.infoUser?.name.isNullOrEmpty()) R.drawable.ic_splash else R.drawable.ic_user)
            binding.tvNameUser.text = if (obj.infoUser?.name.isNullOrEmpty()) binding.root.context.getString(R.string.app_name) else obj.infoUser?.name

            binding.tvUpvote.text = "${binding.root.context.getString(R.string.upvote)}${formatNumber(obj.totalLike?.toLong() ?: 0L)}"
            // The reply line always says explanations exist, as in kind 530002.
            binding.tvNumberReply.text = "${obj.totalComment} ${binding.root.context.getString(R.string.answer)} | ${binding.root.context.getString(R.string.there_are_explanations)}"

            if (obj.isUpvote == null || obj.isUpvote != 0) {
                binding.llUpvote.setBackgroundResource(R.drawable.boder_radius_primary)
                binding.ivUpvote.setImageResource(R.drawable.ic_upvote_2)
                binding.tvUpvote.typeface = Typeface.createFromAsset(binding.root.context.resources.assets, "fonts/svn_avo_bold.TTF")
                binding.tvUpvote.setTextColor(ContextCompat.getColor(binding.root.context, R.color.colorPrimary))
            } else {
                binding.llUpvote.setBackgroundResource(R.drawable.boder_radius_gray)
                binding.ivUpvote.setImageResource(R.drawable.ic_upvote)
                binding.tvUpvote.typeface = Typeface.createFromAsset(binding.root.context.resources.assets, "fonts/svn_avo.TTF")
                binding.tvUpvote.setTextColor(ContextCompat.getColor(binding.root.context, R.color.colorBlack))
            }

            binding.llUpvote.setOnClickListener {
                AnimationHelper.scaleAnimation(it, ViewHolder530003UpvoteCallback(obj, isCheckUpvote,  this, accessToken), 0.96f)
            }

            // Cleared before any load, so a recycled row never shows the previous question's image
            // when the new one has none or its file is missing.
            Glide.with(binding.root.context).clear(binding.ivQues)
            // Both checks must pass before content is dereferenced with !!. The let then resolves
            // qImage to a file under data_practice_writing.
            if (!obj.content.isNullOrEmpty() && obj.content!![0].qImage != null){
                obj.content!![0].qImage?.let {
                    val filePath = getFilePathIfFileExists(binding.root.context, "data_practice_writing", getFileNameFromUrl(it))
                    if (filePath != null) {
                        Glide.with(binding.root.context).load(filePath).into(binding.ivQues)
                    }
                }
            }

            binding.ivReport.setOnClickListener {
                AnimationHelper.scaleAnimation(it, object : VoidCallback {
                    override fun execute() {
                        reportClick?.execute(obj.id, position)
                    }
                }, 0.96f)
            }

            if (listQuesSaved.contains(obj.id.toString())) {
                binding.ivFavorite.setImageDrawable(ContextCompat.getDrawable(binding.root.context, R.drawable.ic_favorite_red))
            } else {
                binding.ivFavorite.setImageDrawable(ContextCompat.getDrawable(binding.root.context, R.drawable.ic_favorite_green))
            }

            binding.ivFavorite.setOnClickListener {
                AnimationHelper.scaleAnimation(it, ViewHolder530003FavoriteCallback(this, obj, globalHelper, viewModel), 0.96f)
            }

            binding.llIdea.setOnClickListener {
                AnimationHelper.scaleAnimation(it, object : VoidCallback {
                    override fun execute() {
                        explainClick?.execute(position)
                    }
                }, 0.96f)
            }

            binding.llReply.setOnClickListener {
                AnimationHelper.scaleAnimation(it, object : VoidCallback {
                    override fun execute() {
                        commentClick?.execute(obj.id, position)
                    }
                }, 0.96f)
            }

            // Image taps pass the item, this holder and imageStringCallback to
            // ViewHolder530003ImageCallback, the same arrangement as the default kind.
            binding.ivQues.setOnClickListener {
                AnimationHelper.scaleAnimation(it, ViewHolder530003ImageCallback(obj, this, imageStringCallback), 0.96f)
            }
        }

        internal fun formatNumber(number: Long): String {
            return when(number){
                in 0..0 -> ""

                in 1..999 -> {
                    " - $number"
                }

                in 1000..999999 -> {
                    " - ${number/1000}K"
                }

                in 1000000..Long.MAX_VALUE -> {
                    " - ${number/1000000}M"
                }

                else -> {
                    throw IllegalArgumentException("Unsupported number: $number")
                }
            }
        }

        /**
         * Same rule as ViewHolder530002.checkHasExplain: any non-empty gText entry wins, then the
         * device-language translation is checked.
         */
        private fun checkHasExplain(data: PracticeJSONObjectV2.Data): Boolean {
            if (!data.general?.gText.isNullOrEmpty()){
                data.general?.gText?.let {
                    for (item in it){
                        if (item.isNotEmpty()) return true
                    }
                }
            }
            if (data.general?.gTextTranslate != null){
                when (preferenceHelper.languageDevice) {
                    "vi" -> {
                        if (!data.general!!.gTextTranslate!!.vi.isNullOrEmpty()) return true
                    }
                    "ru" -> {
                        if (!data.general!!.gTextTranslate!!.ru.isNullOrEmpty()) return true
                    }
                    "ko" -> {
                        if (!data.general!!.gTextTranslate!!.ko.isNullOrEmpty()) return true
                    }
                    "ja" -> {
                        if (!data.general!!.gTextTranslate!!.ja.isNullOrEmpty()) return true
                    }
                    "fr" -> {
                        if (!data.general!!.gTextTranslate!!.fr.isNullOrEmpty()) return true
                    }
                    else -> {
                        if (!data.general!!.gTextTranslate!!.en.isNullOrEmpty()) return true
                    }
                }
            }

            return false
        }

        /**
         * Same lookup as in the default holder: the absolute path when the file exists under
         * filesDir/folderName, null otherwise.
         */
        internal fun getFilePathIfFileExists(
            context: Context,
            folderName: String,
            fileName: String
        ): String? {
            val filesDirectory = context.filesDir
            val folder = File(filesDirectory, folderName)
            val file = File(folder, fileName)
            return if (file.exists()) {
                file.absolutePath
            } else {
                null
            }
        }

        internal fun getFileNameFromUrl(url: String): String {
            return url.substringAfterLast("/")
        }
    }

    /**
     * Holder for kind 630001. The title is built from every gText line rather than from content.
     * Whether an explanation exists is checked in gTextTranslate before content[0].explain.
     */
    class ViewHolder630001(
        val binding: ItemQuesWriting630001Binding,
        var listQuesSaved: ArrayList<String>,
        val activity: Activity,
        val showDetailDialogClick: ShowDetailWordCallback,
        val preferenceHelper: PreferenceHelper,
        val htmlHelper: HtmlHelper,
        val objectCallback: ObjectCallback<ObjHandlderWriting>
    ) : RecyclerView.ViewHolder(binding.root) {
        val onPostPractice = PostPracticeCallback()

        fun onBind(
            obj: PracticeJSONObjectV2.Data,
            position: Int,
            globalHelper: GlobalHelper,
            reportClick: IntegerDoubleCallback?,
            viewModel: HomeItemViewModel,
            explainClick: IntegerCallback?,
            commentClick: IntegerDoubleCallback?,
            accessToken: String,
        ) {
            val isCheckUpvote = Ref.IntRef()
            // Show or hide the explain button
            binding.llIdea.visibility = if (checkHasExplain(obj)) View.VISIBLE else View.INVISIBLE

            binding.ivAvatar.setImageResource(if (obj.infoUser?.name.isNullOrEmpty()) R.drawable.ic_splash else R.drawable.ic_user)
            binding.tvNameUser.text = if (obj.infoUser?.name.isNullOrEmpty()) binding.root.context.getString(R.string.app_name) else obj.infoUser?.name

            binding.tvUpvote.text = "${binding.root.context.getString(R.string.upvote)}${formatNumber(obj.totalLike?.toLong() ?: 0L)}"
            binding.tvNumberReply.text = "${obj.totalComment} ${binding.root.context.getString(R.string.answer)} | ${binding.root.context.getString(R.string.there_are_explanations)}"

            if (obj.isUpvote == null || obj.isUpvote != 0) {
                binding.llUpvote.setBackgroundResource(R.drawable.boder_radius_primary)
                binding.ivUpvote.setImageResource(R.drawable.ic_upvote_2)
                binding.tvUpvote.typeface = Typeface.createFromAsset(binding.root.context.resources.assets, "fonts/svn_avo_bold.TTF")
                binding.tvUpvote.setTextColor(ContextCompat.getColor(binding.root.context, R.color.colorPrimary))
            } else {
                binding.llUpvote.setBackgroundResource(R.drawable.boder_radius_gray)
                binding.ivUpvote.setImageResource(R.drawable.ic_upvote)
                binding.tvUpvote.typeface = Typeface.createFromAsset(binding.root.context.resources.assets, "fonts/svn_avo.TTF")
                binding.tvUpvote.setTextColor(ContextCompat.getColor(binding.root.context, R.color.colorBlack))
            }

            binding.llUpvote.setOnClickListener {
                // Upvote taps go to UpvoteVoidCallback with the same arguments the other holders
                // pass to their own upvote callbacks.
                AnimationHelper.scaleAnimation(it, UpvoteVoidCallback(obj, isCheckUpvote,  this, accessToken), 0.96f)
            }

            // Create a JavaScriptInterface instance
            val jsInterface = JavaScriptInterface(textSelectCallback, null)

            binding.webView.apply {
                // Setting the background color to transparent
                setBackgroundColor(0)
                // Disable vertical scrollbar on WebView
                isVerticalScrollBarEnabled = false
                settings.allowFileAccess = true
                settings.javaScriptEnabled = true
                addJavascriptInterface(jsInterface, "JSInterface")
            }

            // A cached title skips the gText loop and the objectCallback report.
            if (obj.stringTitleAnalysis.isEmpty()) {
                // With null or empty gText, nothing is loaded into the WebView.
                if (!obj.general?.gText.isNullOrEmpty()) {
                    var template = ""
                    obj.general?.gText?.let {
                        // Each line is converted and followed by a newline. A gText of two lines A
                        // and B gives convertTextChineseWord(A), a newline,
                        // convertTextChineseWord(B) and a newline, all inside one span.
                        for (text in it) {
                            template += globalHelper.convertTextChineseWord(text) + "\n"
                        }
                    }
                    // Checked after the loop, so a list whose lines all convert to blank text
                    // produces no page and no report.
                    if (template.trim().isNotEmpty()) {
                        val htmlStringMain = java.lang.String.format("<span>%s</span>", template)
                        loadTitle(preferenceHelper.getFontSizeString(), htmlStringMain)

                        // As in the other WebView holders, a title containing [[ or ]] is loaded
                        // but not reported, and it is rebuilt on each bind.
                        if (!htmlStringMain.contains("[[") && !htmlStringMain.contains("]]")) {
                            objectCallback.execute(
                                ObjHandlderWriting(
                                    typeRecyclerView = 0,
                                    posRecyclerView = position,
                                    stringTitle = htmlStringMain
                                )
                            )
                        }
                    }
                }
            }else{
                loadTitle(preferenceHelper.getFontSizeString(), obj.stringTitleAnalysis)
            }

            binding.ivReport.setOnClickListener {
                AnimationHelper.scaleAnimation(it, object : VoidCallback {
                    override fun execute() {
                        reportClick?.execute(obj.id, position)
                    }
                }, 0.96f)
            }

            if (listQuesSaved.contains(obj.id.toString())) {
                binding.ivFavorite.setImageDrawable(ContextCompat.getDrawable(binding.root.context, R.drawable.ic_favorite_red))
            } else {
                binding.ivFavorite.setImageDrawable(ContextCompat.getDrawable(binding.root.context, R.drawable.ic_favorite_green))
            }

            binding.ivFavorite.setOnClickListener {
                AnimationHelper.scaleAnimation(it, FavoriteVoidCallback(this, obj, globalHelper, viewModel), 0.96f)
            }

            binding.llIdea.setOnClickListener {
                AnimationHelper.scaleAnimation(it, object : VoidCallback {
                    override fun execute() {
                        explainClick?.execute(position)
                    }
                }, 0.96f)
            }

            binding.llReply.setOnClickListener {
                AnimationHelper.scaleAnimation(it, object : VoidCallback {
                    override fun execute() {
                        commentClick?.execute(obj.id, position)
                    }
                }, 0.96f)
            }
        }

        /**
         * Same selection handling as the other WebView holders, reading the fallback y position
         * from this holder's WebView.
         */
        private val textSelectCallback: TextSelectCallback = object : TextSelectCallback {
            override fun onSelect(
                content: String?,
                left: String?,
                top: String?,
                right: String?,
                bottom: String?,
                posRecyclerView: Int
            ) {
                if (content != null && top != null && bottom != null){
                    activity.runOnUiThread {
                        val contentFormat = content.replace("。", "").replace(",", "").replace("，", "").replace(".", "").replace("?", "").trim()
                        val rect1Top = try {
                            top.toFloat().toInt()
                        } catch (e: NumberFormatException) {
                            // Fall back to the WebView's top on screen
                            val location = IntArray(2)
                            binding.webView.getLocationOnScreen(location)
                            location[1]
                        }
                        showDetailDialogClick.execute(contentFormat, rect1Top, -1)
                    }
                }
            }
        }

        internal fun formatNumber(number: Long): String {
            return when(number){
                in 0..0 -> ""

                in 1..999 -> {
                    " - $number"
                }

                in 1000..999999 -> {
                    " - ${number/1000}K"
                }

                in 1000000..Long.MAX_VALUE -> {
                    " - ${number/1000000}M"
                }

                else -> {
                    throw IllegalArgumentException("Unsupported number: $number")
                }
            }
        }

        /**
         * Checks gTextTranslate first but returns only on a hit there. A miss falls through to
         * content[0].explain, whose device-language result is returned directly. With
         * languageDevice fr, an empty fr translation and a filled fr explain give true. Any
         * unlisted language checks en in both places.
         */
        private fun checkHasExplain(data: PracticeJSONObjectV2.Data): Boolean {
            if (data.general?.gTextTranslate != null){
                when (preferenceHelper.languageDevice) {
                    "vi" -> {
                        if (!data.general!!.gTextTranslate!!.vi.isNullOrEmpty()) return true
                    }
                    "ru" -> {
                        if (!data.general!!.gTextTranslate!!.ru.isNullOrEmpty()) return true
                    }
                    "ko" -> {
                        if (!data.general!!.gTextTranslate!!.ko.isNullOrEmpty()) return true
                    }
                    "ja" -> {
                        if (!data.general!!.gTextTranslate!!.ja.isNullOrEmpty()) return true
                    }
                    "fr" -> {
                        if (!data.general!!.gTextTranslate!!.fr.isNullOrEmpty()) return true
                    }
                    else -> {
                        if (!data.general!!.gTextTranslate!!.en.isNullOrEmpty()) return true
                    }
                }
            }

            // Reached when gTextTranslate is null or lacks text for the device language. Empty
            // content or a null explain ends in false.
            if (!data.content.isNullOrEmpty()){
                data.content!![0].explain?.let {
                    when (preferenceHelper.languageDevice) {
                        "vi" -> {
                            return !it.vi.isNullOrEmpty()
                        }
                        "ru" -> {
                            return !it.ru.isNullOrEmpty()
                        }
                        "ko" -> {
                            return !it.ko.isNullOrEmpty()
                        }
                        "ja" -> {
                            return !it.ja.isNullOrEmpty()
                        }
                        "fr" -> {
                            return !it.fr.isNullOrEmpty()
                        }
                        else -> {
                            return !it.en.isNullOrEmpty()
                        }
                    }
                }
            }

            return false
        }

        /**
         * Unlike the other loadTitle copies, no centering style is prepended. The title goes to
         * stringToTitle as given, with the same night-mode and highlight colours.
         */
        private fun loadTitle(fontSize: String, stringTitle: String){
            val colorText = if (preferenceHelper.isNightMode) "#FFFFFF" else "#303030"
            binding.webView.loadDataWithBaseURL(
                null,
                htmlHelper.stringToTitle(
                    stringTitle,
                    if (preferenceHelper.highLightVocabulary) "#45736C" else colorText,
                    fontSize,
                    colorText),
                "text/html",
                "utf-8",
                null
            )
        }
    }

    /**
     * Holder for the trailing loading row created for view type -1. It holds only the binding, and
     * onBindViewHolder has no branch for it.
     */
    class ViewHolderLoading(val binding: ItemLoadingBinding): RecyclerView.ViewHolder(binding.root) {
        fun onBind() {

        }

    }
}
