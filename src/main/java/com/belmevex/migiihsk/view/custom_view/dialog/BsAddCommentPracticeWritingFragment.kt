/*
 * Shows a bottom sheet where the user submits a practice-writing question, and sends it to the
 * server through MigiiApiHelperV2. The kind value picks which inputs initUi shows and which rules
 * the add button's handler checks before posting. A picked image is copied from its content URI
 * into a cache file and sent as a multipart part beside a plain-text part. The server's reply
 * string goes to onPostPractice, which either dismisses the sheet and calls loadDataListener or
 * writes a message into tvError. initUi must run before any gallery click, because it registers
 * both activity-result launchers.
 */
package com.belmevex.migiihsk.view.custom_view.dialog

import android.Manifest
import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentBsAddCommentPracticeWritingBinding
import com.belmevex.migiihsk.model.user.UserProfileObj
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelperV2
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.io.File
import java.io.IOException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

class BsAddCommentPracticeWritingFragment : BottomSheetDialogFragment() {
    /**
     * Inflated once in onCreateView and never cleared here, so later onCreateView calls hand back
     * the same views.
     */
    internal var binding: FragmentBsAddCommentPracticeWritingBinding? = null
    /**
     * Called from onDismiss, so it fires however the sheet closes, including after a successful
     * post.
     */
    private var dismissListener: VoidCallback? = null
    /**
     * Called only after the server reply contains "successfully", after dismiss() and the toast.
     */
    internal var loadDataListener: VoidCallback? = null
    private var activity: Activity? = null
    /**
     * Lazy because requireContext() throws before the fragment is attached; it is first read in
     * getAccessTokenUser, which runs on a button tap.
     */
    private val preferenceHelper by lazy { PreferenceHelper(requireContext()) }
    private val globalHelper by lazy { GlobalHelper() }
    /**
     * Null means no picture is chosen. The GetContent callback sets it, and the close icon clears
     * it. The 430002 and 530003 checks require it to be non-null.
     */
    internal var selectedImageUri: Uri? = null
    /**
     * Compared with fixed string codes in initUi and in the add handler. A kind that matches none
     * of them gets no extra inputs, and the add button then does nothing.
     */
    internal var kind: String = ""
    private var title = ""
    private var content = ""
    /**
     * One handler serves all five text fields, so an edit in any field cancels the keyboard-hide
     * task that another field left pending.
     */
    private val handler = Handler()

    companion object {
        @JvmStatic
        fun newInstance(
            kind: String,
            title: String,
            content: String,
            activity: Activity,
            dismissListener: VoidCallback?,
            loadDataListener: VoidCallback?
        ): BsAddCommentPracticeWritingFragment {
            val fragment = BsAddCommentPracticeWritingFragment()
            val args = Bundle()
            args.putString("kind", kind)
            args.putString("title", title)
            args.putString("content", content)
            fragment.arguments = args
            // Kind, title and content are also kept in the arguments bundle. The activity and
            // listeners live only in fields, so a fragment recreated by the system has no listeners.
            fragment.kind = kind
            fragment.title = title
            fragment.content = content
            fragment.activity = activity
            fragment.dismissListener = dismissListener
            fragment.loadDataListener = loadDataListener
            return fragment
        }
    }

    /**
     * onCreate also runs after the system recreates the fragment, so the three strings are read
     * back here from the arguments bundle.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Each value falls back to the field set by newInstance when the bundle has no such
            // key.
            kind = it.getString("kind") ?: kind
            title = it.getString("title") ?: title
            content = it.getString("content") ?: content
        }
        setStyle(0, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The null check lets a later view creation reuse the first binding instead of inflating
        // the layout again.
        if (binding == null) {
            binding = FragmentBsAddCommentPracticeWritingBinding.inflate(inflater, container, false)
        } else {
            // The binding is reused, so detach its root from the previous parent first
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }
        return binding!!.root
    }

    /**
     * Takes the raw reply text as the only sign of the outcome. "successfully" is checked first.
     * The three code substrings are then tried in order, so a reply holding both 406 and 413 shows
     * the 406 message.
     */
    private val onPostPractice = object : ObjectCallback<String> {
        override fun execute(obj: String?) {
            // The request can finish after the sheet has been detached. Without this guard,
            // requireContext() and getString() below would throw.
            if (!isAdded) {
                return
            }
            if (obj != null && obj.contains("successfully")) {
                binding!!.tvError.visibility = View.INVISIBLE
                dismiss()
                Toast.makeText(
                    requireContext(), getString(R.string.add_question_successfully),
                    Toast.LENGTH_SHORT
                ).show()
                // Runs after dismiss(), so a host reload starts once the sheet is already closing.
                loadDataListener?.execute()

            } else if (obj != null) {
                // A non-null reply that matches none of the three codes changes nothing: tvError
                // keeps whatever it showed before.
                if (obj.contains("406")) {
                    binding!!.tvError.visibility = View.VISIBLE
                    binding!!.tvError.text = getString(R.string.file_upload_error)
                } else if (obj.contains("413")) {
                    binding!!.tvError.visibility = View.VISIBLE
                    binding!!.tvError.text = getString(R.string.file_upload_limit)
                } else if (obj.contains("429")) {
                    binding!!.tvError.visibility = View.VISIBLE
                    binding!!.tvError.text = getString(R.string.exceeded_the_number)
                }
            } else {
                // A null reply always shows the generic failure text.
                binding!!.tvError.visibility = View.VISIBLE
                binding!!.tvError.text = getString(R.string.more_failed_questions)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a context, initUi could not resolve strings or dp sizes, so the sheet is closed
        // instead.
        if (context == null) {
            dismiss()
            return
        }
        // initUi must come first, because it registers the launchers that onClick's upload button
        // relies on.
        initUi()
        onClick()
    }

    /**
     * Sets each input's visibility and hints from kind, adds the debounced keyboard watchers, and
     * registers the two activity-result launchers.
     */
    private fun initUi() {
        binding!!.tvTitle.text = title
        binding!!.tvContent.text = content
        if (kind == "430002") {
            // For the image kinds, the preview card and its close icon stay INVISIBLE until the
            // GetContent callback shows them.
            binding!!.tvUploadPhoto.visibility = View.VISIBLE
            binding!!.cardImageSelect.visibility = View.INVISIBLE
            binding!!.ivCloseImageSelect.visibility = View.INVISIBLE
            binding!!.edtGivenWords.visibility = View.VISIBLE
        } else if (kind == "530002") {
            binding!!.edtGivenWords.visibility = View.VISIBLE
            binding!!.edtGivenWords2.visibility = View.VISIBLE
            binding!!.edtGivenWords3.visibility = View.VISIBLE
            binding!!.edtGivenWords4.visibility = View.VISIBLE
            binding!!.edtGivenWords5.visibility = View.VISIBLE

            // Hints are numbered so the five boxes can be told apart, for example the third reads
            // the given_words text followed by " 3".
            binding!!.edtGivenWords.hint = getString(R.string.given_words) + " 1"
            binding!!.edtGivenWords2.hint = getString(R.string.given_words) + " 2"
            binding!!.edtGivenWords3.hint = getString(R.string.given_words) + " 3"
            binding!!.edtGivenWords4.hint = getString(R.string.given_words) + " 4"
            binding!!.edtGivenWords5.hint = getString(R.string.given_words) + " 5"
        } else if (kind == "530003") {
            binding!!.tvUploadPhoto.visibility = View.VISIBLE
            binding!!.cardImageSelect.visibility = View.INVISIBLE
            binding!!.ivCloseImageSelect.visibility = View.INVISIBLE
        } else if (kind == "630001") {
            // This kind takes one long paragraph, so the single field is made taller and its text
            // starts at the top.
            binding!!.edtGivenWords.visibility = View.VISIBLE
            binding!!.edtGivenWords.gravity = Gravity.TOP
            binding!!.edtGivenWords.hint = getString(R.string.paragraph)
            val params: ViewGroup.LayoutParams = binding!!.edtGivenWords.layoutParams
            // The 150 is in dp; convertDpToPixel turns it into pixels for this screen before it is
            // set as the height.
            params.height = globalHelper.convertDpToPixel(150, requireContext())
            binding!!.edtGivenWords.layoutParams = params
        }
        binding!!.edtGivenWords.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Clearing every pending message first debounces typing: each edit restarts the
                // delay, so the keyboard hides one second after the last change.
                handler.removeCallbacksAndMessages(null)
                handler.postDelayed({ hideKeyboard(binding!!.edtGivenWords.rootView) }, 1000)
            }
        })

        binding!!.edtGivenWords2.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                handler.removeCallbacksAndMessages(null)
                handler.postDelayed({ hideKeyboard(binding!!.edtGivenWords2.rootView) }, 1000)
            }
        })

        binding!!.edtGivenWords3.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                handler.removeCallbacksAndMessages(null)
                handler.postDelayed({ hideKeyboard(binding!!.edtGivenWords3.rootView) }, 1000)
            }
        })

        binding!!.edtGivenWords4.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                handler.removeCallbacksAndMessages(null)
                handler.postDelayed({ hideKeyboard(binding!!.edtGivenWords4.rootView) }, 1000)
            }
        })

        binding!!.edtGivenWords5.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                handler.removeCallbacksAndMessages(null)
                handler.postDelayed({ hideKeyboard(binding!!.edtGivenWords5.rootView) }, 1000)
            }
        })

        // Registered in initUi, which runs from onViewCreated. The lateinit fields stay unset
        // until then, and launching before that throws.
        requestPermissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
                if (isGranted) {
                    // A granted permission goes straight on to the picker. A refusal only shows a
                    // toast and leaves the current selection as it is.
                    openGallery()
                } else {
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.grand_permission_photo_library),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

        getContentLauncher =
            registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
                uri?.let {
                    // A cancelled pick returns a null uri, so the let block is skipped and any
                    // earlier picture stays selected.
                    selectedImageUri = uri
                    Glide.with(requireContext()).load(selectedImageUri).into(binding!!.ivImageSelect)
                    binding!!.cardImageSelect.visibility = View.VISIBLE
                    binding!!.ivCloseImageSelect.visibility = View.VISIBLE
                }
            }
    }

    private fun hideKeyboard(view: View) {
        // Returns quietly when the fragment has no context, for example when a delayed hide runs
        // after detachment.
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    private fun onClick() {
        // Each click plays the scale animation at 0.96 first. The action runs in the VoidCallback
        // that AnimationHelper calls afterwards.
        binding!!.btnClose.setOnClickListener { view ->
            AnimationHelper.scaleAnimation(view, object : VoidCallback {
                override fun execute() {
                    dismiss()
                }
            }, 0.96F)
        }

        binding!!.tvUploadPhoto.setOnClickListener { view ->
            AnimationHelper.scaleAnimation(view, object : VoidCallback {
                override fun execute() {
                    checkPermissionAndOpenGallery()
                }
            }, 0.96F)
        }

        // Clears the chosen picture and hides the preview and the icon. A later post of an image
        // kind then fails the picture check until a new one is picked.
        binding!!.ivCloseImageSelect.setOnClickListener { view ->
            AnimationHelper.scaleAnimation(view, object : VoidCallback {
                override fun execute() {
                    binding!!.ivCloseImageSelect.visibility = View.INVISIBLE
                    binding!!.cardImageSelect.visibility = View.INVISIBLE
                    selectedImageUri = null
                }
            }, 0.96F)
        }

        // Checks the inputs for the current kind in a fixed order, and only the first failing rule
        // is shown in tvError. Only when every rule passes is the error hidden and a request
        // posted.
        binding!!.cardAdd.setOnClickListener { view ->
            AnimationHelper.scaleAnimation(view, object : VoidCallback {
                override fun execute() {
                    if (kind == "430002") {
                        // The picture is checked before the word, so a tap with both missing
                        // reports only the missing picture.
                        if (selectedImageUri == null) {
                            binding!!.tvError.text = getString(R.string.contain_1_picture)
                            binding!!.tvError.visibility = View.VISIBLE
                        } else if (binding!!.edtGivenWords.text.toString().trim().isEmpty()) {
                            binding!!.tvError.text = getString(R.string.contain_1_given_word)
                            binding!!.tvError.visibility = View.VISIBLE
                        } else if (binding!!.edtGivenWords.text.toString().trim().length > 3) {
                            binding!!.tvError.text = getString(R.string.maximum_3_letters)
                            binding!!.tvError.visibility = View.VISIBLE
                        } else if (!containsChineseCharacter(binding!!.edtGivenWords.text.toString().trim())) {
                            binding!!.tvError.text = getString(R.string.word_must_be_Chinese)
                            binding!!.tvError.visibility = View.VISIBLE
                        } else {
                            binding!!.tvError.visibility = View.INVISIBLE
                            // Copies the picture into the cache so it can be sent as a File. On an
                            // IOException this returns null, and then nothing is posted and no
                            // message is shown.
                            val imageFile = createImageFileFromUri(requireContext(), selectedImageUri!!)
                            if (imageFile != null) {
                                val requestImg = RequestBody.create("image/*".toMediaTypeOrNull(), imageFile)
                                // The form field name is "img", and the cache file's own name with
                                // its extension is sent as the file name.
                                val imgPart = MultipartBody.Part.createFormData("img", imageFile.name, requestImg)
                                val requestBodyText = RequestBody.create(
                                    "text/plain".toMediaTypeOrNull(),
                                    binding!!.edtGivenWords.text?.trim().toString()
                                )
                                // A new helper is built for each submission. Its reply arrives in
                                // onPostPractice, which decides whether the sheet closes.
                                val postQuesPracticeWriting: MigiiApiHelperV2 = MigiiApiHelperV2()
                                postQuesPracticeWriting.postQuesPracticeWriting(
                                    requestBodyText,
                                    imgPart,
                                    kind,
                                    getAccessTokenUser(),
                                    null,
                                    onPostPractice
                                )
                            }
                        }
                    } else if (kind == "530002") {
                        val stringList: MutableList<String> = ArrayList()

                        // All five fields are always collected. Only kind 530002 makes the last
                        // four visible, so here every one of them is required.
                        stringList.add(binding!!.edtGivenWords.text.toString().trim())
                        stringList.add(binding!!.edtGivenWords2.text.toString().trim())
                        stringList.add(binding!!.edtGivenWords3.text.toString().trim())
                        stringList.add(binding!!.edtGivenWords4.text.toString().trim())
                        stringList.add(binding!!.edtGivenWords5.text.toString().trim())

                        // Each rule is checked across all five words before the next rule, so one
                        // empty box is reported ahead of any too-long word.
                        if (stringList.any { it.isEmpty() }) {
                            binding!!.tvError.text = getString(R.string.contain_5_given_word)
                            binding!!.tvError.visibility = View.VISIBLE
                        } else if (stringList.any { it.length > 3 }) {
                            binding!!.tvError.text = getString(R.string.maximum_3_letters)
                            binding!!.tvError.visibility = View.VISIBLE
                        } else if (stringList.any { !containsChineseCharacter(it) }) {
                            binding!!.tvError.text = getString(R.string.word_must_be_Chinese)
                            binding!!.tvError.visibility = View.VISIBLE
                        } else {
                            binding!!.tvError.visibility = View.INVISIBLE
                            // The words are sent as one text part, for example 你、好、吗、我、他, with no
                            // image part.
                            val mergedString = stringList.joinToString("、")
                            val requestBodyText = RequestBody.create(
                                "text/plain".toMediaTypeOrNull(),
                                mergedString
                            )
                            val postQuesPracticeWriting: MigiiApiHelperV2 = MigiiApiHelperV2()
                            postQuesPracticeWriting.postQuesPracticeWritingNoImg(
                                requestBodyText,
                                kind,
                                getAccessTokenUser(),
                                null,
                                onPostPractice
                            )
                        }
                    } else if (kind == "530003") {
                        // This kind needs only the picture; no text is checked.
                        if (selectedImageUri == null) {
                            binding!!.tvError.text = getString(R.string.contain_1_picture)
                            binding!!.tvError.visibility = View.VISIBLE
                        } else {
                            binding!!.tvError.visibility = View.INVISIBLE
                            val imageFile = createImageFileFromUri(requireContext(), selectedImageUri!!)
                            if (imageFile != null) {
                                val requestImg = RequestBody.create(
                                    "image/*".toMediaTypeOrNull(),
                                    imageFile
                                )
                                val imgPart = MultipartBody.Part.createFormData(
                                    "img",
                                    imageFile.name,
                                    requestImg
                                )
                                // The API call still takes a text part, so an empty plain-text
                                // body is sent beside the image.
                                val requestBodyText = RequestBody.create(
                                    "text/plain".toMediaTypeOrNull(),
                                    ""
                                )
                                val postQuesPracticeWriting: MigiiApiHelperV2 = MigiiApiHelperV2()
                                postQuesPracticeWriting.postQuesPracticeWriting(
                                    requestBodyText,
                                    imgPart,
                                    kind,
                                    getAccessTokenUser(),
                                    null,
                                    onPostPractice
                                )
                            }
                        }
                    } else if (kind == "630001") {
                        if (binding!!.edtGivenWords.text.toString().trim().isEmpty()) {
                            binding!!.tvError.text = getString(R.string.please_enter_paragraph)
                            binding!!.tvError.visibility = View.VISIBLE
                        } else if (binding!!.edtGivenWords.text.toString().trim().length < 1000) {
                            binding!!.tvError.text = getString(R.string.least_1000_words_text)
                            binding!!.tvError.visibility = View.VISIBLE
                        } else if (!containsChineseCharacter(binding!!.edtGivenWords.text.toString().trim())) {
                            binding!!.tvError.text = getString(R.string.paragraph_must_contain_chinese)
                            binding!!.tvError.visibility = View.VISIBLE
                        } else {
                            binding!!.tvError.visibility = View.INVISIBLE
                            val requestBodyText = RequestBody.create(
                                "text/plain".toMediaTypeOrNull(),
                                binding!!.edtGivenWords.text?.trim().toString()
                            )
                            val postQuesPracticeWriting: MigiiApiHelperV2 = MigiiApiHelperV2()
                            postQuesPracticeWriting.postQuesPracticeWritingNoImg(
                                requestBodyText,
                                kind, getAccessTokenUser(),
                                null, onPostPractice
                            )
                        }
                    }
                }
            }, 0.96F)
        }
    }

    /**
     * Scans from the start and stops at the first match. An empty string returns false, which the
     * callers treat as "not Chinese".
     */
    internal fun containsChineseCharacter(input: String): Boolean {
        for (i in 0 until input.length) {
            if (isChineseCharacter(input[i])) {
                return true
            }
        }
        return false
    }

    // CJK Unified Ideographs block
    private fun isChineseCharacter(c: Char): Boolean {
        // Tests one UTF-16 char, so ideographs stored as surrogate pairs never match this range.
        return c in '\u4e00'..'\u9fff'
    }

    /**
     * Copies the content URI's bytes into a new cache file and returns it, or null if an
     * IOException happens while reading or writing.
     */
    internal fun createImageFileFromUri(context: Context, uri: Uri): File? {
        return try {
            val contentResolver: ContentResolver = context.contentResolver
            // The extension is taken from the MIME subtype, so "image/png" gives "png". With no
            // type, "jpg" is used.
            val type: String = contentResolver.getType(uri)?.substringAfter('/') ?: "jpg"
            // The millisecond timestamp in the name keeps repeated uploads from writing over one
            // another's cache file.
            val file = File(context.cacheDir, "img_practice_writing_" + System.currentTimeMillis() + "." + type)

            // openInputStream may return null. The copy is then skipped, yet the unwritten File is
            // still returned below.
            contentResolver.openInputStream(uri)?.use { input ->
                file.outputStream().use { output ->
                    val buffer = ByteArray(4 * 1024)
                    var read: Int
                    // read returns -1 at end of stream, and each pass writes only the bytes
                    // actually read, for example 4096 and then a final 1200.
                    while (input.read(buffer).also { read = it } != -1) {
                        output.write(buffer, 0, read)
                    }
                    output.flush()
                }
            }
            file
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Returns the access token from the stored profile JSON, or an empty string when the profile
     * is missing, unreadable or has no token.
     */
    internal fun getAccessTokenUser(): String {
        var userObj: UserProfileObj? = null
        try {
            // Gson returns null for null input, and malformed JSON is caught below, so both cases
            // end with an empty string.
            userObj = Gson().fromJson(preferenceHelper.profileUserNewV2, UserProfileObj::class.java)
        } catch (e: JsonSyntaxException) {
            userObj = null
        }
        if (userObj?.accessToken != null) return userObj?.accessToken.toString()
        return ""
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The listener runs before super.onDismiss, while the fragment is still attached.
        dismissListener?.execute()
        super.onDismiss(dialog)
    }

    private lateinit var requestPermissionLauncher: ActivityResultLauncher<String>
    private lateinit var getContentLauncher: ActivityResultLauncher<String>

    /**
     * Opens the picker at once when storage read access is already granted, or below API 23, where
     * no runtime request exists.
     */
    internal fun checkPermissionAndOpenGallery() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(
                    requireActivity(),
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                openGallery()
            } else {
                // From API 33 the request asks for READ_MEDIA_IMAGES, while the check above still
                // tests READ_EXTERNAL_STORAGE; the result arrives in requestPermissionLauncher's
                // callback.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    requestPermissionLauncher.launch(Manifest.permission.READ_MEDIA_IMAGES)
                } else {
                    requestPermissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
                }
            }
        } else {
            openGallery()
        }
    }

    /**
     * Asks for any image MIME type; the chosen URI comes back in getContentLauncher's callback set
     * up in initUi.
     */
    private fun openGallery() {
        getContentLauncher.launch("image/*")
    }
}
