/*
 * Shows a bank-transfer payment sheet for one product. newInstance fills the user, product,
 * currency, price and optional voucher, and onViewCreated uses them to style the sheet, show the
 * price and request a QR bill through restData. The request moves the sheet between three panels
 * (loading, content, error) through showPlaceHolder. A successfully loaded QR image stores its URL
 * in urlImage, which saveImage later downloads into the public Pictures folder. Buttons pass this
 * fragment to callback objects through AnimationHelper. The sheet opens at 90% of the window
 * height, and dismissal reports checkActionCancelPayment to dismissCallback.
 */
package com.belmevex.migiihsk.view.fragment.premium

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentBottomSheetPaymentVnBinding
import com.belmevex.migiihsk.model.premium.VirtualBill
import com.belmevex.migiihsk.model.premium.VoucherObject
import com.belmevex.migiihsk.viewmodel.listener.BooleanCallback
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.DrawableHelper
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.belmevex.migiihsk.viewmodel.utils.api.TransferAPI
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.Executors

/**
 * Its state lives in plain properties set by newInstance, not in arguments. A fragment built any
 * other way keeps the defaults, and a floatPriceTotal of 0 then stops onViewCreated early.
 */
class BottomSheetPaymentVnFragment : BottomSheetDialogFragment() {
    /**
     * Internal so the callback objects can reach views, and kept between onCreateView calls so the
     * same layout is reused.
     */
    internal var binding: FragmentBottomSheetPaymentVnBinding? = null

    private val preferenceHelper by lazy { PreferenceHelper(requireContext()) }

    internal var itemClick: StringCallback? = null

    private var dismissCallback: BooleanCallback? = null

    private var currency = ""

    private var userID = ""

    private var skuID = ""

    private var floatPriceTotal = 0f

    /**
     * Empty until the QR image finishes loading in restData; saveImage downloads from this URL.
     */
    internal var urlImage = ""

    /**
     * Starts true and turns false only when the sheet is hidden at its full measured height;
     * onDismiss passes it to dismissCallback.
     */
    internal var checkActionCancelPayment = true

    private var myVoucher: VoucherObject.Voucher? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme must be set here, before onCreateDialog builds the dialog that uses it.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Reuse the existing binding, detaching its root from any previous parent
        if (binding == null) {
            binding = FragmentBottomSheetPaymentVnBinding.inflate(inflater, container, false)
        } else {
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }
        return binding!!.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Resizing waits until the dialog is shown, when the bottom sheet container can be found
        // and resized.
        dialog.setOnShowListener { dialogInterface ->
            val d = dialogInterface as BottomSheetDialog
            setupFullHeight(d)
        }
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A fragment with no host context cannot build its views, so it closes itself.
        if (context == null) {
            dismiss()
            return
        }

        // A zero price stops setup entirely: no listeners are wired and no QR request is sent.
        if (floatPriceTotal == 0f) {
            return
        }

        if (preferenceHelper.isNightMode) {
            binding!!.viewContent.setBackgroundResource(R.drawable.bg_black_child_radius_16)
            binding!!.tvFanpage.setBackgroundResource(R.drawable.bg_black_child_radius_30)
            binding!!.tvEmail.setBackgroundResource(R.drawable.bg_black_child_radius_30)
            binding!!.btnPhone.setBackgroundResource(R.drawable.bg_black_child_radius_30)
        } else {
            binding!!.viewContent.setBackgroundResource(R.drawable.bg_white_radius_16)
            binding!!.tvFanpage.setBackgroundResource(R.drawable.bg_white_radius_30)
            binding!!.tvEmail.setBackgroundResource(R.drawable.bg_white_radius_30)
            binding!!.btnPhone.setBackgroundResource(R.drawable.bg_white_radius_30)
        }

        // Shown until the server bill arrives; onResourceReady then replaces it with the bill's
        // own price text.
        val priceTotal = "$currency ${GlobalHelper().getStringRoundingPrice(floatPriceTotal, false)}"
        binding?.tvPrice?.text = "${getString(R.string.amount_of_money)}: $priceTotal"

        setOnClick(floatPriceTotal)

        binding?.btnReload?.background = DrawableHelper.rectangle(requireContext(), R.color.colorRed, 12f)
        binding?.tvStep1?.background = DrawableHelper.oval(requireContext(), R.color.colorGreen_11)
        binding?.tvStep2?.background = DrawableHelper.oval(requireContext(), R.color.colorGreen_11)

        // Price is rounded, then toLong drops any fraction. With no voucher, the two affiliate
        // strings are empty and the discount becomes the text "null". The same map is reused by
        // the reload button.
        val bodyRequest = hashMapOf(
            "user_id" to userID,
            "product_id" to skuID,
            "price" to GlobalHelper().getDoubleRoundingPrice(floatPriceTotal).toLong().toString(),
            "affiliate_code" to (myVoucher?.myVoucher ?: ""),
            "affiliate_package_key" to (myVoucher?.packageKey ?: ""),
            "affiliate_discount" to myVoucher?.discount.toString()
        )

        restData(bodyRequest)

        // Reload resends the identical request body, so it repeats the first request without
        // rebuilding it.
        binding?.btnReload?.setOnClickListener { itemView ->
            AnimationHelper.scaleAnimation(itemView, ReloadCallback(this, bodyRequest), 0.96f)
        }

        // The phone button is shown only when the stored country code is exactly "vn".
        if (preferenceHelper.countryCode == "vn") {
            binding?.btnPhone?.visibility = View.VISIBLE
        } else {
            binding?.btnPhone?.visibility = View.GONE
        }
    }

    /**
     * Each tap runs a scale animation and then the matching callback. The price callback gets the
     * raw float, not the formatted currency text.
     */
    private fun setOnClick(priceTotal: Float) {
        binding?.tvFanpage?.setOnClickListener { itemView ->
            AnimationHelper.scaleAnimation(itemView, FanpageCallback(this), 0.96f)
        }

        binding?.tvEmail?.setOnClickListener { itemView ->
            AnimationHelper.scaleAnimation(itemView, EmailCallback(this), 0.96f)
        }

        binding?.btnPhone?.setOnClickListener { itemView ->
            AnimationHelper.scaleAnimation(itemView, PhoneCallback(this), 0.98f)
        }

        binding?.ivDownload?.setOnClickListener { itemView ->
            AnimationHelper.scaleAnimation(itemView, DownloadCallback(this), 0.96f)
        }

        binding?.ivCopyPrice?.setOnClickListener { itemView ->
            AnimationHelper.scaleAnimation(itemView, CopyPriceCallback(this, priceTotal), 0.96f)
        }

        binding?.tvDetailDiscount?.setOnClickListener { itemView ->
            AnimationHelper.scaleAnimation(itemView, DetailDiscountCallback(this), 0.96f)
        }

        binding?.ivCopyNameCty?.setOnClickListener { itemView ->
            AnimationHelper.scaleAnimation(itemView, CopyNameCtyCallback(this), 0.96f)
        }

        binding?.ivCopyNameBank?.setOnClickListener { itemView ->
            AnimationHelper.scaleAnimation(itemView, CopyNameBankCallback(this), 0.96f)
        }

        binding?.ivCopyStkBank?.setOnClickListener { itemView ->
            AnimationHelper.scaleAnimation(itemView, CopyStkBankCallback(this), 0.96f)
        }

        binding?.ivCopyContent?.setOnClickListener { itemView ->
            AnimationHelper.scaleAnimation(itemView, CopyContentCallback(this), 0.96f)
        }
    }

    /**
     * Sizes and pins the sheet. Without the design_bottom_sheet container it returns and leaves
     * the default sheet.
     */
    private fun setupFullHeight(bottomSheetDialog: BottomSheetDialog) {
        val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(
            com.google.android.material.R.id.design_bottom_sheet
        ) ?: return
        val behavior = BottomSheetBehavior.from(bottomSheet)
        var layoutParams = bottomSheet.layoutParams
        val windowHeight = getWindowHeight()

        if (layoutParams != null) {
            // A zero height leaves the current height unchanged; otherwise, a 2000 px window gives
            // an 1800 px sheet.
            if (windowHeight != 0)
                layoutParams.height = (windowHeight * 0.9).toInt()
        }

        bottomSheet.layoutParams = layoutParams
        behavior.state = BottomSheetBehavior.STATE_EXPANDED

        // The sheet's own opening settle (posted after the height change above) is not a drag.
        var dragged = false
        // A drag sets dragged and snaps back to expanded. The settling that follows is turned into
        // hiding, and hiding dismisses the fragment.
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(view: View, state: Int) {
                when (state) {
                    BottomSheetBehavior.STATE_DRAGGING -> {
                        dragged = true
                        behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    }

                    BottomSheetBehavior.STATE_SETTLING -> {
                        // Before any drag, dragged is false, so the sheet's own settling after
                        // opening leaves it visible.
                        if (dragged) behavior.state = BottomSheetBehavior.STATE_HIDDEN
                    }

                    BottomSheetBehavior.STATE_HIDDEN -> {
                        // Only a hide with height equal to measured height clears the flag, so
                        // dismissCallback then receives false instead of true.
                        if (view.height == view.measuredHeight) {
                            checkActionCancelPayment = false
                        }
                        dismiss()
                    }

                    else -> {}
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}

        })
    }

    private fun getWindowHeight(): Int {
        val displayMetrics = DisplayMetrics()
        // Uses the default display's metrics, so the result is the display height in pixels, not
        // the fragment's own size.
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.heightPixels
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal path, including the one from the hidden state, and always passes
        // the current flag.
        dismissCallback?.execute(checkActionCancelPayment)
    }

    fun saveImage() {
        // Removing separators leaves a 14-digit yyyyMMddHHmmss stamp, so two saves within the same
        // second write to the same file name.
        val uuid = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.ENGLISH).format(Date())
            .replace("/", "")
            .replace(" ", "")
            .replace(":", "")
        saveImage("MIGII-QR-$uuid.jpg")
    }

    private fun saveImage(fileName: String) {
        // The download and file write run on a background thread; results return through
        // runOnUiThread.
        val executor = Executors.newSingleThreadExecutor()
        executor.execute {
            // If external storage is not mounted, nothing is written and itemClick gets
            // "save_image" on the UI thread.
            if (isExternalStorageWritable()) {
                val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                val file = File(dir, fileName)

                val isExportBitmap = try {
                    // Bytes are copied from the URL into the file in 1 KB chunks. If urlImage is
                    // still empty, URL throws MalformedURLException, a kind of IOException, so the
                    // result is false.
                    val `in` = FirebasePerfUrlConnection.openStream(URL(urlImage))
                    val fos = FileOutputStream(file)

                    val buffer = ByteArray(1024)
                    var len = 0
                    while ((`in`.read(buffer).also { len = it }) != -1) {
                        fos.write(buffer, 0, len)
                    }
                    `in`.close()
                    fos.close()
                    true
                } catch (fileNotFound: IOException) {
                    fileNotFound.printStackTrace()
                    false
                }
                // If the fragment has lost its activity by now, the toast and media scan are
                // skipped.
                val hostActivity = activity ?: return@execute
                hostActivity.runOnUiThread {
                    Toast.makeText(hostActivity, hostActivity.getString(if (isExportBitmap) R.string.save_successfully else R.string.loadingError), Toast.LENGTH_SHORT).show()
                    // The media scan broadcast is sent whether or not the download succeeded.
                    hostActivity.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.absolutePath)))
                }
            } else {
                requireActivity().runOnUiThread {
                    itemClick?.execute("save_image")
                }
            }
        }
    }

    private fun isExternalStorageWritable(): Boolean {
        return Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
    }

    /**
     * Empty text, or a fragment that is not attached, makes this do nothing.
     */
    internal fun copyToClipboard(textCopy: String) {
        if (textCopy.isEmpty() || !isAdded) return
        val clipboard = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("Copied text", textCopy)
        clipboard.setPrimaryClip(clip)
        Toast.makeText(requireActivity(), getString(R.string.copied), Toast.LENGTH_SHORT).show()
    }

    /**
     * Shows the loading panel through onPreQr, then fills the QR image and transaction code from
     * the returned bill.
     */
    internal fun restData(bodyRequest: HashMap<String, String>) {
        TransferAPI().getQrCode(bodyRequest, onPreQr, object : ObjectCallback<VirtualBill> {
            override fun execute(data: VirtualBill?) {
                // A reply that arrives after the fragment is removed is ignored.
                if (!isAdded) return

                var transactionCode = ""

                if (data != null) {
                    // Returning true from onLoadFailed stops Glide from setting its own error
                    // drawable. Returning false from onResourceReady lets Glide draw the image
                    // into qrTest.
                    Glide.with(requireContext())
                        .load(data.qrcode_url)
                        .listener(object : RequestListener<Drawable> {
                            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                                showPlaceHolder(false, false, true)
                                return true
                            }

                            override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                                // urlImage is set only here, so saving works only after the QR
                                // image has loaded.
                                urlImage = data.qrcode_url
                                itemClick?.execute("show_bill")
                                showPlaceHolder(false, true, false)
                                binding?.tvPrice?.text = "${getString(R.string.amount_of_money)}: ${data.price}"
                                return false
                            }
                        }).into(binding!!.qrTest)

                    transactionCode = data.transaction_code
                }

                // The panel depends only on the transaction code. A non-empty code shows content
                // right away, and a later image failure can still switch the panel to error.
                requireActivity().runOnUiThread {
                    if (transactionCode.isNotEmpty()) {
                        binding?.tvContent?.text = transactionCode
                        showPlaceHolder(false, true, false)
                    } else {
                        showPlaceHolder(false, false, true)
                    }
                }
            }
        })
    }

    private val onPreQr = object : VoidCallback {
        override fun execute() {
            showPlaceHolder(true, false, false)
        }
    }

    /**
     * The first true flag wins, in the order loading, content, error; with all three false,
     * visibility is left unchanged.
     */
    private fun showPlaceHolder(isLoading: Boolean, isContent: Boolean, isError: Boolean) {
        when {
            isLoading -> {
                binding?.pbLoading?.visibility = View.VISIBLE
                binding?.linearError?.visibility = View.GONE
                binding?.linearContentCard?.visibility = View.GONE
            }

            isContent -> {
                binding?.pbLoading?.visibility = View.GONE
                binding?.linearError?.visibility = View.GONE
                binding?.linearContentCard?.visibility = View.VISIBLE
            }

            isError -> {
                binding?.pbLoading?.visibility = View.GONE
                binding?.linearError?.visibility = View.VISIBLE
                binding?.linearContentCard?.visibility = View.GONE
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(
            userID: String,
            skuID: String,
            currency: String,
            floatPriceTotal: Float,
            itemClick: StringCallback,
            dismissCallback: BooleanCallback,
            myVoucher: VoucherObject.Voucher?
        ) = BottomSheetPaymentVnFragment().apply {
            arguments = Bundle()

            this.userID = userID
            this.skuID = skuID
            this.currency = currency
            this.floatPriceTotal = floatPriceTotal
            this.itemClick = itemClick
            this.dismissCallback = dismissCallback
            this.myVoucher = myVoucher
        }
    }
}
