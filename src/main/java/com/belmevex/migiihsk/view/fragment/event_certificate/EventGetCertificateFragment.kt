/*
 * Collects a name, email, optional phone, message and a chosen certificate image, and uploads them
 * as one multipart request. The view and its setup live across view recreation: onCreateView
 * reuses the binding, and onViewCreated runs initUI and onClick only once. Tapping the image area
 * checks the storage permission, opens the system picker, and copies the picked content into a
 * cache file held in fileImageShare. Submitting validates the fields, sends them with the stored
 * access token through MigiiApiHelperV2, and onPostPractice turns the response text into a toast.
 * The sendingApi flag is shared between the submit handler and that callback, and both a
 * successful upload and the cancel link post EBusSkipEventCertificate.
 */
package com.belmevex.migiihsk.view.fragment.event_certificate

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.navigation.Navigation

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentEventGetCertificateBinding
import com.belmevex.migiihsk.model.user.UserProfileObj
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.eventbus.EBusSkipEventCertificate
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelperV2
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.greenrobot.eventbus.EventBus

class EventGetCertificateFragment : BaseFragment() {
    /**
     * Kept after the view is destroyed, so onCreateView can return the same inflated tree and the
     * entered text survives navigation back to this screen.
     */
    var binding: FragmentEventGetCertificateBinding? = null
    private lateinit var requestPermissionLauncher: ActivityResultLauncher<String>
    /**
     * Cache copy of the picked image, or null when nothing usable was picked; submitting requires
     * it to be set.
     */
    var fileImageShare: File? = null
    private lateinit var getContentLauncher: ActivityResultLauncher<String>
    /**
     * Set just before the upload starts and cleared when onPostPractice receives a non-null
     * response; while it is set, further submit taps do nothing.
     */
    var sendingApi = false
    /**
     * Last keyboard state and height seen by the layout listener, so the container is resized only
     * when one of them changes and not on every layout pass.
     */
    private var isShowKeyboard = false
    private var keyHeight = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // On a reused binding the root may still be attached to its previous parent, and it has to
        // be removed before the fragment can attach it again.
        if (binding == null) {
            binding = FragmentEventGetCertificateBinding.inflate(inflater, container, false)
        } else {
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // hasInitializedRootView stops the launchers, listeners and profile prefill from being set
        // up a second time when the same binding comes back.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            navController = Navigation.findNavController(view)

            // A stored height of zero or less gives no top margin; a positive one pushes the
            // toolbar below the status bar.
            val statusHeight =
                if (preferenceHelper.statusBarHeight > 0) preferenceHelper.statusBarHeight else 0
            if (statusHeight > 0) {
                (binding!!.layoutToolBar.layoutParams as Toolbar.LayoutParams).setMargins(
                    0, statusHeight, 0, 0
                )
            }

            initUI()
            onClick()
        }
    }

    private fun initUI() {
        // Only a grant opens the picker; a denial shows a toast and leaves the chosen image
        // unchanged.
        requestPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted: Boolean ->
            if (isGranted) {
                openGallery()
            } else {
                Toast.makeText(
                    requireContext(),
                    getString(R.string.grand_permission_photo_library),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        // A null Uri, or a failed copy, sets fileImageShare to null, so cancelling the picker also
        // drops any image picked earlier and shows the something_wrong toast. On success, the
        // field shows only the cache file name.
        getContentLauncher = registerForActivityResult(
            ActivityResultContracts.GetContent()
        ) { selectedUri ->
            fileImageShare = selectedUri?.let {
                createImageFileFromUri(
                    requireContext(),
                    it
                )
            }
            fileImageShare?.let {
                binding!!.etCertificate.setText(it.name)
            } ?: Toast.makeText(
                requireContext(), getString(R.string.something_wrong), Toast.LENGTH_SHORT
            ).show()
        }



        // A bottom gap of more than 15% of the root height counts as an open keyboard. For
        // example, with a height of 2000 and a visible bottom of 1200, the gap of 800 exceeds 300,
        // so the container is given a height of 1200. With a visible bottom of 1950, the gap of 50
        // counts as closed, and the height goes back to 2000.
        binding!!.viewContainer.viewTreeObserver.addOnGlobalLayoutListener {
            val rect = Rect()
            binding!!.viewContainer.getWindowVisibleDisplayFrame(rect)
            val screenHeight = binding!!.viewContainer.rootView.height
            val keypadHeight = screenHeight - rect.bottom
            if (keypadHeight > screenHeight * 0.15) { // Keyboard is open
                if (!isShowKeyboard || keyHeight != keypadHeight) {
                    isShowKeyboard = true
                    keyHeight = keypadHeight
                    setHeightScreen(rect.bottom)
                }
            } else { // Keyboard is closed
                if (isShowKeyboard || keyHeight != keypadHeight) {
                    isShowKeyboard = false
                    keyHeight = keypadHeight
                    setHeightScreen(screenHeight)
                }
            }
        }

        // Prefill happens only for a signed-in user with a non-empty stored profile. Malformed
        // JSON is caught and leaves the fields empty, and each null name, email or phone leaves
        // its field untouched.
        val userObj = if (preferenceHelper.profileUserNewV2.isNotEmpty() && preferenceHelper.statusSignIn != 0) {
            try {
                Gson().fromJson(preferenceHelper.profileUserNewV2, UserProfileObj::class.java)
            } catch (e: JsonSyntaxException) {
                null
            }
        } else {
            null
        }
        if (userObj != null) {
            userObj.name?.let {
                binding!!.etName.setText(userObj.name)
            }
            userObj.email?.let {
                binding!!.etEmail.setText(userObj.email)
            }
            userObj.phone?.let {
                binding!!.etPhone.setText(userObj.phone)
            }
        }
    }

    private fun checkPermissionAndOpenGallery() {
        // The runtime check applies only from API 23 to 32. Earlier versions grant the permission at
        // install time, and from API 33 the system picker needs no storage permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            val permissionCheck = ContextCompat.checkSelfPermission(
                requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE
            )

            // The picker opens only after the permission is already granted or granted through
            // requestPermissionLauncher, whose callback calls openGallery.
            if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                openGallery()
            } else {
                requestPermissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
        } else {
            openGallery()
        }
    }


    private fun onClick() {
        // Each button's action runs through the VoidCallback passed to
        // AnimationHelper.scaleAnimation, not directly in the click listener.
        binding!!.btnBack.setOnClickListener { v ->
            AnimationHelper.scaleAnimation(v, object : VoidCallback {
                override fun execute() {
                    navController.popBackStack()
                }
            }, 0.96f)
        }
        binding!!.viewImg.setOnClickListener { view ->
            AnimationHelper.scaleAnimation(
                view,
                object : VoidCallback {
                    override fun execute() {
                        checkPermissionAndOpenGallery()
                    }
                },
                0.96f
            )
        }

        binding!!.btnUpgrade.setOnClickListener { view ->
            AnimationHelper.scaleAnimation(
                view,
                object : VoidCallback {
                    override fun execute() {

                        val name = binding!!.etName.text.toString().trim()
                        val email = binding!!.etEmail.text.toString().trim()
                        val phone = binding!!.etPhone.text.toString().trim()
                        val message = binding!!.etMessage.text.toString().trim()
                        // Checks run in a fixed order of name, email, then message, and focus goes
                        // to the first empty field; phone may be left blank.
                        if (name.isEmpty()) {
                            Toast.makeText(
                                requireContext(),
                                getString(R.string.fill_full_the_information),
                                Toast.LENGTH_SHORT
                            ).show()
                            binding!!.etName.requestFocus()
                            return
                        }
                        if (email.isEmpty()) {
                            Toast.makeText(
                                requireContext(),
                                getString(R.string.fill_full_the_information),
                                Toast.LENGTH_SHORT
                            ).show()
                            binding!!.etEmail.requestFocus()
                            return
                        }
                        if (message.isEmpty()) {
                            Toast.makeText(
                                requireContext(),
                                getString(R.string.fill_full_the_information),
                                Toast.LENGTH_SHORT
                            ).show()
                            binding!!.etMessage.requestFocus()
                            return
                        }

                        // This guard comes after field validation, so toasts about missing fields
                        // still show while an upload is in progress.
                        if (sendingApi) {
                            return
                        }
                        if (fileImageShare == null) {
                            Toast.makeText(
                                requireContext(),
                                getString(R.string.fill_full_the_image),
                                Toast.LENGTH_SHORT
                            ).show()
                            return
                        }
                        // From here the flag stays set until the response callback clears it.
                        sendingApi = true

                        val nameBody = name.toRequestBody(("text/plain").toMediaTypeOrNull())
                        val emailBody = email.toRequestBody(("text/plain").toMediaTypeOrNull())
                        val phoneBody = phone.toRequestBody(("text/plain").toMediaTypeOrNull())
                        val messageBody = message.toRequestBody(("text/plain").toMediaTypeOrNull())
                        // The checkbox state is sent as the text "1" when checked and "0" when
                        // not.
                        val submitTotestBody =
                            if (binding!!.checkboxSubmit.isChecked) "1".toRequestBody(("text/plain").toMediaTypeOrNull()) else "0".toRequestBody(
                                ("text/plain").toMediaTypeOrNull()
                            )

                        val mediaType = "image/*".toMediaTypeOrNull()
                        val imageRequestBody = fileImageShare!!.asRequestBody(mediaType)
                        // The image is sent under the form field name certificateImg with the
                        // cache file name as its filename, and its parts are built only after
                        // fileImageShare has been checked as non-null.
                        val imagePart = MultipartBody.Part.createFormData(
                            "certificateImg",
                            fileImageShare!!.name,
                            imageRequestBody
                        )
                        MigiiApiHelperV2().postCertificate(
                            imagePart,
                            nameBody,
                            emailBody,
                            phoneBody,
                            messageBody,
                            submitTotestBody,
                            getAccessTokenUser(),
                            null,
                            onPostPractice
                        )
                    }
                },
                0.96f
            )
        }

        // Posts the same skip event as a successful upload, then leaves the screen.
        binding!!.tvCancel.setOnClickListener { view ->
            AnimationHelper.scaleAnimation(view, object : VoidCallback {
                override fun execute() {
                    EventBus.getDefault().post(
                        EBusSkipEventCertificate(
                            EBusSkipEventCertificate.StateChange.SKIPEVENTCERTIFICATE
                        )
                    )
                    navController.popBackStack()
                }
            }, 0.96f)
        }
    }

    /**
     * Results come back in the getContentLauncher callback registered in initUI.
     */
    private fun openGallery() {
        getContentLauncher.launch("image/*")
    }

    /**
     * The response is matched as plain text, and the order of the checks decides which message
     * wins. Once the fragment is detached, only a success still has an effect: it posts the skip
     * event but shows no toast. A null response changes nothing, not even sendingApi.
     */
    private val onPostPractice = object : ObjectCallback<String> {
        override fun execute(obj: String?) {
            if (obj != null) {
                sendingApi = false
                if (!isAdded && !obj.contains("successfully")) return
                when {

                    obj.contains("successfully") -> {
                        EventBus.getDefault().post(
                            EBusSkipEventCertificate(
                                EBusSkipEventCertificate.StateChange.SKIPEVENTCERTIFICATE
                            )
                        )
                        if (!isAdded) return
                        Toast.makeText(
                            requireContext(),
                            getString(R.string.event_certificate_10),
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                    // Reached only when the text lacks "successfully"; the branches below follow
                    // in order, with the size message for text containing "413" and a generic
                    // error for anything else.
                    obj.contains("already exist") -> {
                        Toast.makeText(
                            requireContext(),
                            getString(R.string.event_certificate_9),
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                    obj.contains("413") -> {
                        Toast.makeText(
                            requireContext(),
                            getString(R.string.smaller_than_200KB),
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                    else -> {
                        Toast.makeText(
                            requireContext(), getString(R.string.something_wrong), Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
    }

    /**
     * A value of 0 makes the container fill its parent, and any other value becomes its fixed
     * height in pixels.
     */
    private fun setHeightScreen(keypadHeight: Int) {
        val params = if (keypadHeight == 0) {
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        } else {
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, keypadHeight)
        }
        binding!!.viewContainer.layoutParams = params
    }

    /**
     * Parses the stored profile without the sign-in check used in initUI. Malformed JSON, a null
     * profile or a null accessToken all give an empty string.
     */
    fun getAccessTokenUser(): String {
        var accessTokenUser = ""

        var userObj: UserProfileObj? = null
        try {
            userObj = Gson().fromJson(preferenceHelper.profileUserNewV2, UserProfileObj::class.java)
        } catch (_: JsonSyntaxException) {

        }
        if (userObj != null) {
            accessTokenUser = userObj.accessToken?.toString() ?: ""
        }
        return accessTokenUser
    }

    /**
     * The extension is the MIME subtype, so image/png gives png, and jpg is used when the resolver
     * reports no type. The millisecond timestamp gives each pick its own file in the cache
     * directory. An IOException during the copy returns null, which the picker callback reports as
     * something_wrong.
     */
    private fun createImageFileFromUri(context: Context, uri: Uri): File? {
        val contentResolver = context.contentResolver
        val mimeType = contentResolver.getType(uri)
        val extension = mimeType?.substringAfter('/') ?: "jpg"
        val destinationFile =
            File(context.cacheDir, "img_certificate_${System.currentTimeMillis()}.$extension")

        return try {
            contentResolver.openInputStream(uri)?.use { inputStream ->
                FileOutputStream(destinationFile).use { outputStream ->
                    inputStream.copyTo(outputStream)
                }
            }
            destinationFile
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

}
