/*
 * Runs a premium checkout screen. It reads a JSON list of packages and some start options from the
 * fragment arguments, lets the user pick a package card and a payment route, and shows the order
 * value, the sale discount, the transfer discount and the total. setPackageSelected is the hub: it
 * highlights a card, works out the currency and conversion ratio from the radio buttons and stored
 * rates, resolves the matching package with getSkuOrderCurrent, and hands it to initUI to price
 * it. loadDataView checks a voucher code remotely and may swap in a sale package before pricing
 * again. handleClickTransfer opens a country-specific bottom sheet, using skuOderCurrent,
 * floatPriceTotal and myVoucherCurrent, under an isShowDialog guard that onDismissCallback clears.
 */
package com.belmevex.migiihsk.view.fragment.premium

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.Navigation

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentInvoicesSkuBinding
import com.belmevex.migiihsk.model.premium.CurrencyRatio
import com.belmevex.migiihsk.model.premium.PremiumPackageObject
import com.belmevex.migiihsk.model.premium.SalePercentObject
import com.belmevex.migiihsk.model.premium.VoucherObject
import com.belmevex.migiihsk.model.user.UserProfileObj
import com.belmevex.migiihsk.view.activity.MainActivity
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.listener.BooleanCallback
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.livedata.HomeItemViewModel
import com.belmevex.migiihsk.viewmodel.utils.DrawableHelper
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiVoucherApiHelper
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

import java.util.ArrayList
import java.util.HashMap

import retrofit2.Response

/**
 * Fragment whose view tree and UI state outlive view recreation: the binding is inflated once and
 * setup in onViewCreated runs only on the first pass.
 */
class InvoicesSkuFragment : BaseFragment() {
    /**
     * Stays non-null after the first inflate so onCreateView can hand back the same root; most
     * methods dereference it with !! and assume it is set.
     */
    var binding: FragmentInvoicesSkuBinding? = null
    /**
     * Request code that onRequestPermissionsResult matches before acting on the storage permission
     * result.
     */
    private val STORAGE_PERMISSION_CODE = 1
    /**
     * Packages parsed from the JSON_LIST_SKU argument; stays null when the argument is missing,
     * empty or malformed, and getSkuOrderCurrent then returns null.
     */
    private var premiumList: ArrayList<PremiumPackageObject>? = null
    /**
     * Package being priced right now: set by setPackageSelected, possibly replaced by a voucher
     * sale package in loadDataView, and read by handleClickTransfer to build the transfer sheet.
     */
    var skuOderCurrent: PremiumPackageObject? = null
    /**
     * The VN sheet reference is kept so the save_image event and the permission result can call
     * saveImage on it.
     */
    private var dialogTransferVN: BottomSheetPaymentVnFragment? = null
    private var dialogTransferJP: BottomSheetPaymentJpFragment? = null
    private var dialogTransferRU: BottomSheetPaymentRuFragment? = null
    private var dialogTransferID: BottomSheetPaymentIdFragment? = null
    /**
     * True when the country allows bank transfer; decides which radio starts checked and whether
     * initUI subtracts a transfer discount.
     */
    var isTransfer = false
    /**
     * Blocks a second transfer sheet from opening while one is showing; only onDismissCallback
     * sets it back to false.
     */
    private var isShowDialog = false
    internal val viewModel: HomeItemViewModel by activityViewModels()
    /**
     * Key of the card last applied, such as 12-pre. setPackageSelected returns early when asked
     * for the same key, and getSkuOrderCurrent matches packages against it.
     */
    private var stringMonthsCurrent = ""
    /**
     * Starting card key from the STRING_MONTH argument; applied once in onViewCreated.
     */
    private var stringMonths = ""
    /**
     * Total last computed by initUI (value after conversion minus any transfer discount); the VN
     * sheet receives it as a number and the RU sheet as a formatted string.
     */
    private var floatPriceTotal = 0f
    var isShowRequestLogin = false
    /**
     * Gate for checkShowDialogCancelPayment; when false, leaving the screen adds nothing to the
     * cancel counter.
     */
    var checkActionCancelPayment = true
    /**
     * Switches the screen to the mia card keys, the mia card layout and the mia branch of voucher
     * matching.
     */
    var isMia = false
    /**
     * Filled by initUI from the signed-in profile's extra products and reset when signed out;
     * miaTotal of 0 together with premium or an existing mia product selects the single token
     * card.
     */
    private var miaTotal = 0
    private var productId = ""
    private var timeExpired: Long = 0
    private var isUpgradeMia = false
    /**
     * Affiliate code from the AFF_CODE argument; when non-empty it is typed into the field and
     * checked again on every package change.
     */
    private var affCodeLink: String = ""
    /**
     * Voucher last matched by loadDataView, rebuilt with the typed code and handed to the VN
     * transfer sheet.
     */
    private var myVoucherCurrent: VoucherObject.Voucher? = null

    internal val requestLoginListener = RequestLoginListener(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The default of an empty string and the isNotEmpty check skip parsing when no list
            // was passed.
            val listSkuJson = it.getString("JSON_LIST_SKU", "")
            if (listSkuJson != null && listSkuJson.isNotEmpty()) {
                // An anonymous TypeToken subclass keeps the generic element type so Gson builds
                // PremiumPackageObject items rather than maps.
                val typeInfo = object : TypeToken<ArrayList<PremiumPackageObject?>?>() {}.type
                try {
                    // Malformed JSON is swallowed here, leaving premiumList null so no package can
                    // be resolved later.
                    premiumList = Gson().fromJson(listSkuJson, typeInfo)
                } catch (e: JsonSyntaxException) {
                }
            }
            stringMonths = it.getString("STRING_MONTH", "")
            affCodeLink = it.getString("AFF_CODE", "")
            isMia = it.getBoolean("IS_MIA", false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Reuses the binding on later calls; the old root is detached from its previous parent
        // first, because a view that already has a parent cannot be added to a new container.
        if (binding == null) {
            binding = FragmentInvoicesSkuBinding.inflate(inflater, container, false)
        } else {
            val parent = binding!!.root.parent
            if (parent is ViewGroup) {
                parent.removeView(binding!!.root)
            }
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Because the view tree is reused, this flag keeps listeners, tracking and the first
        // package selection from running again on view recreation.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            navController = Navigation.findNavController(view)

            // set full screen
            if (preferenceHelper.statusBarHeight > 0) {
                val layoutParams: AppBarLayout.LayoutParams =
                    binding!!.toolBar.layoutParams as AppBarLayout.LayoutParams
                layoutParams.setMargins(0, preferenceHelper.statusBarHeight, 0, 0)
            }

            // Appends an event to a JSON string list kept in preferences. Absent or malformed data
            // starts a new list, so a stored list of ["A"] becomes ["A","Desire_Payment_View"].
            var action: MutableList<String>? = null
            try {
                val actionListType = object : TypeToken<MutableList<String?>?>() {}.type
                action = Gson().fromJson(preferenceHelper.dataTracking, actionListType)
            } catch (e: JsonSyntaxException) {
            }

            if (action == null) {
                action = ArrayList()
            }

            action.add("Desire_Payment_View")
            preferenceHelper.dataTracking = Gson().toJson(action)

            // Only Japan with the English language string shows the two extra transfer options,
            // one priced in VND and one in IDR.
            if (preferenceHelper.countryCode == "jp" && getString(R.string.language) == "en") {
                binding?.tvTransfer1?.text = getString(R.string.transfer_in_japan)
                binding?.relativeTransferJpId?.visibility = View.VISIBLE
                binding?.relativeTransferJpVn?.visibility = View.VISIBLE
            } else {
                binding?.tvTransfer1?.text = getString(R.string.payment_credit)
                binding?.relativeTransferJpId?.visibility = View.GONE
                binding?.relativeTransferJpVn?.visibility = View.GONE
            }

            // The checked radio mirrors transfer availability; setPackageSelected and initUI read
            // these radios, so they must be set before the call below.
            isTransfer = GlobalHelper().checkShowButtonTransfer(preferenceHelper.countryCode)
            if (isTransfer) {
                binding?.relativeTransfer?.visibility = View.VISIBLE
                binding?.rdTransfer?.isChecked = true
                binding?.rdGoogle?.isChecked = false
            } else {
                binding?.relativeTransfer?.visibility = View.GONE
                binding?.rdTransfer?.isChecked = false
                binding?.rdGoogle?.isChecked = true
            }

            // Runs after the radios are set, since setPackageSelected picks currency and ratio
            // from rdTransferJpVn and rdTransferJpId.
            setPackageSelected(stringMonths, isTransfer)
            setOnClick()
        }
    }

    /**
     * Prices skuOder in the given currency, scaling by ratioCurrency, then fills the summary views
     * and sets which cards show. Signed-in users have their profile scanned for a product whose id
     * contains a mia marker. When several match, the last one wins. A missing or malformed profile
     * leaves the previous mia fields as they were.
     */
    internal fun initUI(skuOder: PremiumPackageObject, isTransfer: Boolean, currency: String, ratioCurrency: Float) {
        if (preferenceHelper.statusSignIn > 0) {
            var profile: UserProfileObj? = null
            try {
                profile = Gson().fromJson(preferenceHelper.profileUserNewV2, UserProfileObj::class.java)
            } catch (e: JsonSyntaxException) {
            }

            if (profile != null) {
                val premiumsExtra = profile.premiumsExtra
                if (premiumsExtra != null) {
                    for (product in premiumsExtra) {
                        // Entries without a product id are skipped before the substring test so
                        // the !! calls below cannot hit null.
                        if (product.productId == null || product.productId!!.isEmpty()) continue
                        if (product.productId!!.contains("migii_hsk_mia")) {
                            isUpgradeMia = true
                            miaTotal = product.miaTotal ?: 0
                            productId = product.productId ?: ""
                            timeExpired = product.timeExpired ?: 0L
                        }
                    }
                }
            }
        } else {
            // Signed-out users always get the full three-card mia layout unless they are premium.
            isUpgradeMia = false
            miaTotal = 0
            productId = ""
            timeExpired = 0
        }

        binding?.btnPayment?.background = DrawableHelper.rectangle(requireContext(), R.color.colorRed_4, 2f)
        binding?.linearTransfer1?.background = DrawableHelper.rectangle(requireContext(), R.color.colorGreen_10, 2f)
        binding?.btnApply?.background = DrawableHelper.rectangle(requireContext(), R.color.colorPrimary, 6f)
        binding?.edtAff?.background = DrawableHelper.rectangle(requireContext(), R.color.colorBackground, R.color.colorTextBlack, 1f, 6f)
        val sale = skuOder.sale

        var discountSale = 0f
        var discountSaleString = ""
        floatPriceTotal = 0f

        // Currency Ratio is applied before rounding
        val valueDisplay = GlobalHelper().getPriceV2((skuOder.priceOrigin * ratioCurrency.toDouble()).toLong())

        if (sale != 0) {
            binding?.linearDiscountSale?.visibility = View.VISIBLE
            // Rebuilds the removed amount from the shown price: with sale 20 and valueDisplay 800,
            // discount = 20 × 800 / 80 = 200, so the order value below becomes 1000.
            discountSale = sale * valueDisplay / (100 - sale)

            val percent = getString(R.string.discount) + " " + sale + "%"
            binding?.tvDiscountSku?.text = percent

            discountSaleString = currency + " " + GlobalHelper().getStringRoundingPrice(discountSale, false)
            binding?.tvPriceDiscountSku?.text = discountSaleString

        } else {
            binding?.linearDiscountSale?.visibility = View.GONE
        }

        // Order value is the shown price plus the sale discount; with no sale the discount stays 0
        // and the order value equals valueDisplay.
        var orderValueString = currency + " " + GlobalHelper().getStringRoundingPrice(discountSale + valueDisplay, false)
        binding?.tvOrderValue?.text = orderValueString

        var transferJP = 0f
        if (isTransfer) {
            binding?.linearTransfer?.visibility = View.VISIBLE
            // The transfer discount starts from the in-house sale price when the package has one,
            // otherwise from priceOrigin, and is then scaled by the same currency ratio.
            var priceTransfer = skuOder.priceOrigin
            if (skuOder.checkSaleInHouse()) priceTransfer = skuOder.getPriceInHouse()

            transferJP = GlobalHelper().getFloatTransfer(priceTransfer)
            transferJP *= ratioCurrency

            val transferJPString = currency + " " + GlobalHelper().getStringRoundingPrice(transferJP, false)
            binding?.tvTransfer?.text = transferJPString
        } else {
            binding?.linearTransfer?.visibility = View.GONE
        }

        // Total subtracts only the transfer discount, because valueDisplay already has the sale
        // removed; the saved amount below adds both discounts.
        floatPriceTotal = valueDisplay - transferJP
        val totalPriceStringTotal = currency + " " + GlobalHelper().getStringRoundingPrice(floatPriceTotal, false)
        binding?.tvTotalOrder?.text = totalPriceStringTotal
        binding?.tvTotalBottom?.text = totalPriceStringTotal

        val savedPrice = currency + " " + GlobalHelper().getStringRoundingPrice(discountSale + transferJP, false)
        binding?.tvSaveBottom?.text = getString(R.string.you_have_saved) + " " + savedPrice
        if (isMia) {
            // A single token card shows when the user already has premium or a mia product but
            // miaTotal is 0; otherwise the three period cards show.
            if ((preferenceHelper.isPremium && miaTotal == 0) || (isUpgradeMia && miaTotal == 0)) {
                // Just show 1 card
                binding!!.cardToken.visibility = View.VISIBLE
                binding!!.cardLifeTime.visibility = View.GONE
                binding!!.card3Month.visibility = View.GONE
                binding!!.cardYear.visibility = View.GONE
            } else {
                // Show 3 cards
                binding!!.cardToken.visibility = View.GONE
                binding!!.cardLifeTime.visibility = View.VISIBLE
                binding!!.card3Month.visibility = View.VISIBLE
                binding!!.cardYear.visibility = View.VISIBLE
            }
            binding!!.tvTitlePackage.text = getString(R.string.introduce_main_title_13)
        } else {
            // Just show 3 card
            binding!!.cardToken.visibility = View.GONE
            binding!!.cardLifeTime.visibility = View.VISIBLE
            binding!!.card3Month.visibility = View.VISIBLE
            binding!!.cardYear.visibility = View.VISIBLE
            binding!!.tvTitlePackage.text = getString(R.string.introduce_main_title_12)
        }

        // setOnEditorActionListener replaces the previous listener, so registering on every initUI
        // call leaves one handler. Done hides the keyboard and checks the trimmed code, where the
        // trim drops spaces and control characters.
        binding!!.edtAff.setOnEditorActionListener { textView, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                GlobalHelper.hideKeyboard(requireActivity())
                val inputCode = textView.text.toString().trim { it <= ' ' }
                loadDataView(inputCode)
                return@setOnEditorActionListener true
            }
            false
        }
    }

    /**
     * Each click first plays a 0.96 scale animation; the action runs in the animation callback.
     */
    private fun setOnClick() {
        // Back records a possible cancel in the per-user counter before leaving the screen.
        binding?.btnBack?.setOnClickListener { view: View ->
            AnimationHelper.scaleAnimation(view, object : VoidCallback {
                override fun execute() {
                    checkShowDialogCancelPayment()
                    navController.popBackStack()
                }
            }, 0.96f)
        }

        binding!!.relativeTransfer.setOnClickListener { view: View -> AnimationHelper.scaleAnimation(view, SelectTransferCallback(this), 0.96f) }

        binding!!.relativeGgplay.setOnClickListener { view: View -> AnimationHelper.scaleAnimation(view, SelectGoogleCallback(this), 0.96f) }

        binding!!.relativeTransferJpVn.setOnClickListener { view: View -> AnimationHelper.scaleAnimation(view, SelectTransferJpVnCallback(this), 0.96f) }

        binding!!.relativeTransferJpId.setOnClickListener { view: View -> AnimationHelper.scaleAnimation(view, SelectTransferJpIdCallback(this), 0.96f) }

        binding?.btnPayment?.setOnClickListener { view: View -> AnimationHelper.scaleAnimation(view, ConfirmPaymentCallback(this), 0.96f) }

        // Card keys depend on isMia; the same card maps to 3-pre or 3-mia, and getSkuOrderCurrent
        // must know both keys.
        binding!!.card3Month.setOnClickListener { view: View -> AnimationHelper.scaleAnimation(view, object : VoidCallback {
            override fun execute() {
                setPackageSelected(if (isMia) "3-mia" else "3-pre", isTransfer)
            }
        }, 0.96f) }

        binding!!.cardLifeTime.setOnClickListener { view: View -> AnimationHelper.scaleAnimation(view, object : VoidCallback {
            override fun execute() {
                setPackageSelected(if (isMia) "36-mia" else "24-pre", isTransfer)
            }
        }, 0.96f) }

        // The token card exists only in the mia layout, so its key is fixed to 24-mia.
        binding!!.cardToken.setOnClickListener { view: View -> AnimationHelper.scaleAnimation(view, object : VoidCallback {
            override fun execute() {
                setPackageSelected("24-mia", isTransfer)
            }
        }, 0.96f) }

        binding!!.cardYear.setOnClickListener { view: View -> AnimationHelper.scaleAnimation(view, object : VoidCallback {
            override fun execute() {
                setPackageSelected(if (isMia) "12-mia" else "12-pre", isTransfer)
            }
        }, 0.96f) }

        // Apply reads the field directly, so it works without the keyboard Done action.
        binding!!.btnApply.setOnClickListener { view: View -> AnimationHelper.scaleAnimation(view, object : VoidCallback {
            override fun execute() {
                loadDataView(binding!!.edtAff.text.toString().trim { it <= ' ' })
            }
        }, 0.96f) }
    }

    /**
     * Opens one transfer sheet, chosen by country and by which radio is checked; each branch
     * returns, so the first match wins. Japan with rdTransfer is tested first, so the Japan VN and
     * ID branches are reached only when that radio is off. Nothing happens without a current
     * package or for other countries.
     */
    internal fun handleClickTransfer() {
        if (skuOderCurrent != null) {
            if (preferenceHelper.countryCode == "jp") {
                if (binding!!.rdTransfer.isChecked) {
                    // Transfer in JP
                    if (!isShowDialog) {
                        isShowDialog = true
                        dialogTransferJP = BottomSheetPaymentJpFragment.newInstance(itemClick, onDismissCallback)
                        if (dialogTransferJP?.isAdded == false) {
                            dialogTransferJP?.show(childFragmentManager, dialogTransferJP?.tag)
                        }
                    }
                    return
                }
            }
            // Indonesia uses the premium currency at ratio 1. Japan with the IDR radio needs
            // stored rates and uses idr divided by jpy, so idr 300 and jpy 2 give 150.
            if (preferenceHelper.countryCode == "id" || (preferenceHelper.countryCode == "jp" && binding!!.rdTransferJpId.isChecked)) {
                // Transfer in ID
                if (!isShowDialog) {
                    isShowDialog = true
                    var ratioCurrency = 1f
                    var currency = preferenceHelper.currencyPremium
                    if (binding!!.rdTransferJpId.isChecked) {
                        ratioCurrency = 0f
                        currency = "IDR"
                        if (preferenceHelper.currencyRation.isNotEmpty()) {
                            var currencyRatio: CurrencyRatio? = null
                            try {
                                currencyRatio = Gson().fromJson(preferenceHelper.currencyRation, CurrencyRatio::class.java)
                            } catch (e: JsonSyntaxException) {
                            }
                            if (currencyRatio?.data?.rate != null && currencyRatio.data?.rate?.idr != 0f.toDouble() && currencyRatio.data?.rate?.jpy != 0f.toDouble()) {
                                val idr: Double = currencyRatio.data?.rate?.idr ?: 0f.toDouble()
                                val jp: Double = currencyRatio.data?.rate?.jpy ?: 0f.toDouble()
                                ratioCurrency = (idr / jp).toFloat()
                            }
                        }
                    }
                    // A ratio still at 0 means no usable rates were stored; a toast shows it and
                    // no sheet opens.
                    if (ratioCurrency != 0f) {
                        dialogTransferID = BottomSheetPaymentIdFragment.newInstance(itemClick, onDismissCallback, ratioCurrency, currency)
                        if (dialogTransferID?.isAdded == false) {
                            dialogTransferID?.show(childFragmentManager, dialogTransferID?.tag )
                        }
                    } else {
                        Toast.makeText(requireContext(), "ERROR_$ratioCurrency", Toast.LENGTH_SHORT).show()
                    }
                }
                return
            }
            if (preferenceHelper.countryCode == "ru") {
                // Transfer in RU
                val priceTotalStringTotal: String = preferenceHelper.currencyPremium + " " + GlobalHelper().getStringRoundingPrice(floatPriceTotal, false)
                if (!isShowDialog) {
                    isShowDialog = true
                    dialogTransferRU = BottomSheetPaymentRuFragment.newInstance(priceTotalStringTotal, preferenceHelper.actionBarHeight, itemClick, onDismissCallback, preferenceHelper)
                    if (dialogTransferRU?.isAdded == false) {
                        dialogTransferRU?.show(childFragmentManager, dialogTransferRU?.tag)
                    }
                }
                return
            }
            // Vietnam, or Japan with the VND radio; the currency label comes from the radio, but
            // the amount is floatPriceTotal as last priced by setPackageSelected or loadDataView.
            if (preferenceHelper.countryCode == "vn" || (preferenceHelper.countryCode == "jp" && binding!!.rdTransferJpVn.isChecked)) {
                // Transfer in VN
                if (!isShowDialog) {
                    isShowDialog = true
                    val currency = if (binding!!.rdTransferJpVn.isChecked) "VND" else preferenceHelper.currencyPremium
                    val userId = preferenceHelper.getInfoUser(0)
                    // The sku id sent to the sheet follows the in-house sale variant when the
                    // package has one, matching the price initUI used for the transfer discount.
                    val skuId = if (skuOderCurrent!!.checkSaleInHouse()) {
                        skuOderCurrent!!.getSkuIdInHouse()
                    } else {
                        skuOderCurrent!!.skuId
                    }
                    dialogTransferVN = BottomSheetPaymentVnFragment.newInstance(userId, skuId, currency, floatPriceTotal, itemClick, onDismissCallback, myVoucherCurrent)
                    if (dialogTransferVN?.isAdded == false) {
                        dialogTransferVN?.show(childFragmentManager,dialogTransferVN?.tag)
                    }
                }
                return
            }
        }
    }

    /**
     * Saving always goes through the VN sheet; with no VN sheet open, the granted path does
     * nothing.
     */
    private fun checkPermissionSaveImage() {
        if (ContextCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            dialogTransferVN?.saveImage()
        } else {
            requestPermissions(
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                STORAGE_PERMISSION_CODE
            )
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == STORAGE_PERMISSION_CODE) {
            // Only the first result counts, since a single permission is requested; an empty
            // array, as on a cancelled request, is treated as denied.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                dialogTransferVN?.saveImage()
            } else {
                Toast.makeText(
                    requireContext(),
                    getString(R.string.grand_permission_media),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Draws the view at its current laid-out size, so it must be measured with nonzero width and
     * height, which createBitmap requires.
     */
    fun renderViewToBitmap(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(
            view.width,
            view.height,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        return bitmap
    }

    /**
     * Called when a transfer sheet closes: it releases the isShowDialog guard, and if the sheet
     * asks for the reject view, shows it at most three times per user.
     */
    private val onDismissCallback = object : BooleanCallback {
        override fun execute(isDisplayDialogRejectPayment: Boolean?) {
            isShowDialog = false

            val uid = preferenceHelper.getInfoUser(0)
            // The counter key joins the cancel action name and the user id, the same key
            // checkShowDialogCancelPayment increments, so both paths share one limit of three.
            var countAction = preferenceHelper.getCountAction("${globalHelper.actionCancelPayment}_$uid")

            if (isDisplayDialogRejectPayment!! && countAction < 3) {
                // Show Dialog RejectPayment
                countAction++
                preferenceHelper.setCountAction(countAction, "${globalHelper.actionCancelPayment}_$uid")
                (requireActivity() as MainActivity).showViewRejectPayment()
            }
        }
    }

    /**
     * Receives actions raised inside the transfer sheets and maps each event string to a contact
     * channel, the save flow or an invoice preview.
     */
    private val itemClick = object : StringCallback {
        override fun execute(event: String?) {
            when (event) {
                "save_image" -> checkPermissionSaveImage()
                "messenger" -> globalHelper.visit(requireActivity(), globalHelper.URL_MES)
                "line" -> globalHelper.visit(requireActivity(), globalHelper.URL_LINE)
                "email" ->  globalHelper.sendEmail(requireActivity(), getString(R.string.order_migii), preferenceHelper.countryCode)
                "hotline" -> {
                    val callIntent = Intent(Intent.ACTION_DIAL)
                    // ACTION_DIAL only opens the dialer with the number filled in, so no call
                    // permission is needed.
                    callIntent.data = Uri.parse("tel:" + globalHelper.HOTLINE)
                    startActivity(callIntent)
                }
                "support_tech" -> globalHelper.visit(requireActivity(), globalHelper.URL_FB)
                "detail_invoice" -> GlobalHelper().showDialogImage(requireActivity() as Activity, renderViewToBitmap(binding!!.layoutSummaryPayment))
            }
        }
    }

    /**
     * Highlights the card for stringMonths, picks currency and ratio, reapplies any affiliate
     * code, then prices the matching package. A repeated key returns at once, so nothing is
     * repriced unless the key changes.
     */
    internal fun setPackageSelected(stringMonths: String, isTransfer: Boolean) {
        if (stringMonthsCurrent == stringMonths) return
        stringMonthsCurrent = stringMonths

        // Both drawables share the fill and differ only in border colour: primary for the chosen
        // card, white for the rest.
        val background = if (preferenceHelper.isNightMode) R.color.colorBackgroundChild_Night else R.color.colorWhite
        val drawableEnable: GradientDrawable = DrawableHelper.rectangle(requireContext(), background, R.color.colorPrimary, 1f, 20f)
        val drawableDisable: GradientDrawable = DrawableHelper.rectangle(requireContext(), background, R.color.colorWhite, 1f, 20f)
        when (stringMonths) {
            "24-pre" -> {
                binding!!.card3Month.background = drawableDisable
                binding!!.cardLifeTime.background = drawableEnable
                binding!!.cardYear.background = drawableDisable
                binding!!.relaTicker15.visibility = View.INVISIBLE
                binding!!.relaTicker30.visibility = View.VISIBLE
                binding!!.relaTicker45.visibility = View.INVISIBLE
            }

            "12-pre" -> {
                binding!!.card3Month.background = drawableDisable
                binding!!.cardLifeTime.background = drawableDisable
                binding!!.cardYear.background = drawableEnable
                binding!!.relaTicker15.visibility = View.INVISIBLE
                binding!!.relaTicker30.visibility = View.INVISIBLE
                binding!!.relaTicker45.visibility = View.VISIBLE
            }

            "3-pre" -> {
                binding!!.card3Month.background = drawableEnable
                binding!!.cardLifeTime.background = drawableDisable
                binding!!.cardYear.background = drawableDisable
                binding!!.relaTicker15.visibility = View.VISIBLE
                binding!!.relaTicker30.visibility = View.INVISIBLE
                binding!!.relaTicker45.visibility = View.INVISIBLE
            }
            "24-mia" -> {
                binding!!.cardToken.background = drawableEnable
                binding!!.relaTicker30.visibility = View.VISIBLE
            }
            "3-mia" -> {
                binding!!.card3Month.background = drawableEnable
                binding!!.cardLifeTime.background = drawableDisable
                binding!!.cardYear.background = drawableDisable
                binding!!.relaTicker15.visibility = View.VISIBLE
                binding!!.relaTicker30.visibility = View.INVISIBLE
                binding!!.relaTicker45.visibility = View.INVISIBLE
            }
            "12-mia" -> {
                binding!!.card3Month.background = drawableDisable
                binding!!.cardLifeTime.background = drawableDisable
                binding!!.cardYear.background = drawableEnable
                binding!!.relaTicker15.visibility = View.INVISIBLE
                binding!!.relaTicker30.visibility = View.INVISIBLE
                binding!!.relaTicker45.visibility = View.VISIBLE
            }
            "36-mia" -> {
                binding!!.card3Month.background = drawableDisable
                binding!!.cardLifeTime.background = drawableEnable
                binding!!.cardYear.background = drawableDisable
                binding!!.relaTicker15.visibility = View.INVISIBLE
                binding!!.relaTicker30.visibility = View.VISIBLE
                binding!!.relaTicker45.visibility = View.INVISIBLE
            }
            else -> {}
        }
        // Starts at ratio 0 and null currency, so if the Japan-specific rates are missing or
        // unusable the error toast below shows instead of a price.
        var currency: String? = null
        var ratioCurrency = 0f

        if (binding!!.rdTransferJpVn.isChecked || binding!!.rdTransferJpId.isChecked) {
            if (preferenceHelper.currencyRation.isNotEmpty()) {
                var currencyRatio: CurrencyRatio? = null
                try {
                    currencyRatio = Gson().fromJson(preferenceHelper.currencyRation, CurrencyRatio::class.java)
                } catch (e: JsonSyntaxException) {
                }
                if (currencyRatio?.data?.rate != null) {
                    // VND takes priority when its rate is usable; the IDR branch is checked only
                    // when the VND branch fails. With vnd 300 and jpy 2 the ratio is 150.
                    if (currencyRatio.data?.rate?.vnd != 0f.toDouble() && currencyRatio.data?.rate?.jpy != 0f.toDouble() && binding!!.rdTransferJpVn.isChecked) {
                        val vnd: Double = currencyRatio.data?.rate?.vnd ?: 0f.toDouble()
                        val jp: Double = currencyRatio.data?.rate?.jpy ?: 0f.toDouble()
                        ratioCurrency = (vnd / jp).toFloat()
                        currency = "VND"
                    } else if (currencyRatio.data?.rate?.idr != 0f.toDouble() && currencyRatio.data?.rate?.jpy != 0f.toDouble() && binding!!.rdTransferJpId.isChecked) {
                        val idr: Double = currencyRatio.data?.rate?.idr ?: 0f.toDouble()
                        val jp: Double = currencyRatio.data?.rate?.jpy ?: 0f.toDouble()
                        ratioCurrency = (idr / jp).toFloat()
                        currency = "IDR"
                    }
                }
            }
        } else {
            ratioCurrency = 1f
            currency = preferenceHelper.currencyPremium
        }

        // The voucher check is asynchronous, so its reply is handled after skuOderCurrent is set
        // below and prices the new package.
        if (affCodeLink.isNotEmpty()) {
            binding!!.edtAff.setText(affCodeLink)
            loadDataView(affCodeLink)
        }

        // Pricing needs both a nonzero ratio and a currency; otherwise the package is left
        // unchanged and the toast shows the ratio.
        if (ratioCurrency != 0f && currency != null) {
            skuOderCurrent = getSkuOrderCurrent()
            skuOderCurrent?.let {
                initUI(it, isTransfer, currency.toString(), ratioCurrency)
            }

        } else {
            Toast.makeText(requireContext(), "ERROR_$ratioCurrency", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Each item enters only the first id branch whose substring it contains, and it is returned
     * only if the current key matches that branch. A null list or no match gives null.
     */
    private fun getSkuOrderCurrent(): PremiumPackageObject? {
        if (premiumList != null) {
            for (item in premiumList!!) {
                if (item.skuId.contains("migii_hsk_lifetime_auto")) {
                    if (stringMonthsCurrent == "24-pre") {
                        return item
                    }
                } else if (item.skuId.contains("migii_hsk_12months_auto")) {
                    if (stringMonthsCurrent == "12-pre") {
                        return item
                    }
                } else if (item.skuId.contains("migii_hsk_3months_auto")) {
                    if (stringMonthsCurrent == "3-pre") {
                        return item
                    }
                } else if (item.skuId.contains("migii_hsk_mia_lifetime")) {
                    if (stringMonthsCurrent == "36-mia") {
                        return item
                    }
                } else if (item.skuId.contains("migii_hsk_mia_token")) {
                    if (stringMonthsCurrent == "24-mia") {
                        return item
                    }
                } else if (item.skuId.contains("migii_hsk_mia_12months")) {
                    if (stringMonthsCurrent == "12-mia") {
                        return item
                    }
                } else if (item.skuId.contains("migii_hsk_mia_3months")) {
                    if (stringMonthsCurrent == "3-mia") {
                        return item
                    }
                }
            }
        }
        return null
    }

    /**
     * Adds one to the per-user cancel counter and stores the flag for showing the reject view,
     * only while the gate is on and fewer than three were counted.
     */
    internal fun checkShowDialogCancelPayment() {
        val uid = preferenceHelper.getInfoUser(0)
        val countAction = preferenceHelper.getCountAction("${globalHelper.actionCancelPayment}_$uid")
        if (checkActionCancelPayment && countAction < 3) {
            preferenceHelper.setCountAction(countAction + 1, "${globalHelper.actionCancelPayment}_$uid")
            preferenceHelper.setShowDialogRejectPayment(true, uid)
        }
    }

    /**
     * Works out currency and ratio from the radios in the same way as setPackageSelected, then
     * checks affCode remotely and prices again. Unlike setPackageSelected, the currency is set
     * before the rate check, so missing rates leave only ratio 0 to trigger the toast.
     */
    internal fun loadDataView(affCode: String) {
        var ratioCurrency = 0f
        var currency = ""

        if (binding!!.rdTransferJpId.isChecked) {
            currency = "IDR"
            if (preferenceHelper.currencyRation.isNotEmpty()) {
                var currencyRatio: CurrencyRatio? = null
                try {
                    currencyRatio = Gson().fromJson(preferenceHelper.currencyRation, CurrencyRatio::class.java)
                } catch (e: JsonSyntaxException) {
                }
                if (currencyRatio?.data?.rate != null &&
                    currencyRatio.data?.rate?.idr != 0f.toDouble() &&
                    currencyRatio.data?.rate?.jpy != 0f.toDouble()) {
                    val idr: Double = currencyRatio.data?.rate?.idr ?: 0f.toDouble()
                    val jp: Double = currencyRatio.data?.rate?.jpy ?: 0f.toDouble()
                    ratioCurrency = (idr / jp).toFloat()
                }
            }
        } else if (binding!!.rdTransferJpVn.isChecked) {
            currency = "VND"
            if (preferenceHelper.currencyRation.isNotEmpty()) {
                var currencyRatio: CurrencyRatio? = null
                try {
                    currencyRatio = Gson().fromJson(preferenceHelper.currencyRation, CurrencyRatio::class.java)
                } catch (e: JsonSyntaxException) {
                }
                if (currencyRatio?.data?.rate != null &&
                    currencyRatio.data?.rate?.vnd != 0f.toDouble() &&
                    currencyRatio.data?.rate?.jpy != 0f.toDouble()) {
                    val vnd: Double = currencyRatio.data?.rate?.vnd ?: 0f.toDouble()
                    val jp: Double = currencyRatio.data?.rate?.jpy ?: 0f.toDouble()
                    ratioCurrency = (vnd / jp).toFloat()
                }
            }
        } else {
            currency = preferenceHelper.currencyPremium
            ratioCurrency = 1f
        }

        if (ratioCurrency != 0f && currency != "") {
            // An empty code skips the request and just prices the current package again.
            if (affCode.isNotEmpty()) {
                val params: MutableMap<String, Any> = HashMap()
                params["product_id"] = globalHelper.ID_PROJECT_HSK_AFFILIATE
                params["code"] = affCode
                params["user_id"] = preferenceHelper.getInfoUser(0)
                params["email"] = preferenceHelper.getInfoUser(5)
                // The first callback turns on the progress bar; the second receives the response.
                MigiiVoucherApiHelper().postGetVoucher(params, object : VoidCallback {
                    override fun execute() {
                        binding!!.pbLoading.visibility = View.VISIBLE
                    }
                }, object : ObjectCallback<Response<VoucherObject>> {
                    override fun execute(objVoucher: Response<VoucherObject>?) {
                        // The reply can arrive after the fragment is detached, when requireContext
                        // and the view would fail, so it is dropped then.
                        if (!isAdded) return
                        binding!!.pbLoading.visibility = View.GONE

                        var voucherCurrent: VoucherObject.Voucher? = null
                        var skuCurrent: PremiumPackageObject? = null
                        var keyProduct = ""
                        var priceSaleCurrentList: List<SalePercentObject>? = null

                        // Matching needs at least one voucher and a current package with a
                        // non-empty sku id; otherwise voucherCurrent stays null and the error
                        // branch below runs.
                        if (objVoucher?.body()?.vouchers != null && objVoucher.body()?.vouchers?.isNotEmpty() == true && skuOderCurrent != null && skuOderCurrent!!.skuId.isNotEmpty()) {
                            val typeInfo =  object : TypeToken<List<SalePercentObject>>() {}.type
                            var isFound = false
                            // Takes the first voucher whose packageKey names the same period as
                            // the current sku id, in the premium or mia family. keyProduct joins
                            // the sale id prefix and the discount, so a discount of 30 appends 30.
                            // The cached sale price list is read for that card key.
                            for (item in objVoucher.body()?.vouchers!!) {
                                voucherCurrent = item
                                isFound = if (!isMia) {
                                    if (item.packageKey != null && item.packageKey!!.contains("pre3month") && skuOderCurrent!!.skuId.contains("3months_auto")) {
                                        keyProduct = "migii_hsk_3months_auto_sale" + item.discount
                                        try {
                                            priceSaleCurrentList = Gson().fromJson(preferenceHelper.getPricePremiumSale("3-pre"), typeInfo)
                                        } catch (e2: JsonSyntaxException) {
                                        }
                                        true
                                    } else if (item.packageKey != null && item.packageKey!!.contains("pre12month") && skuOderCurrent!!.skuId.contains("12months_auto")) {
                                        keyProduct = "migii_hsk_12months_auto_sale" + item.discount
                                        try {
                                            priceSaleCurrentList = Gson().fromJson(preferenceHelper.getPricePremiumSale("12-pre"), typeInfo)
                                        } catch (e2: JsonSyntaxException) {
                                        }
                                        true
                                    } else if (item.packageKey != null && item.packageKey!!.contains("preforevermonths") && skuOderCurrent!!.skuId.contains("lifetime_auto")) {
                                        keyProduct = "migii_hsk_lifetime_auto_sale" + item.discount
                                        try {
                                            priceSaleCurrentList = Gson().fromJson(preferenceHelper.getPricePremiumSale("24-pre"), typeInfo)
                                        } catch (e2: JsonSyntaxException) {
                                        }
                                        true
                                    } else false
                                } else {
                                    if (item.packageKey != null && item.packageKey!!.contains("mia_3month") && skuOderCurrent!!.skuId.contains("mia_3month")) {
                                        keyProduct = "migii_hsk_mia_3months_sale" + item.discount
                                        try {
                                            priceSaleCurrentList = Gson().fromJson(preferenceHelper.getPricePremiumSale("3-mia"), typeInfo)
                                        } catch (e2: JsonSyntaxException) {
                                        }
                                        true
                                    } else if (item.packageKey != null && item.packageKey!!.contains("mia_token") && skuOderCurrent!!.skuId.contains("mia_token")) {
                                        keyProduct = "migii_hsk_mia_token_sale" + item.discount
                                        try {
                                            priceSaleCurrentList = Gson().fromJson(preferenceHelper.getPricePremiumSale("24-mia"), typeInfo)
                                        } catch (e2: JsonSyntaxException) {
                                        }
                                        true
                                    } else if (item.packageKey != null && item.packageKey!!.contains("mia_12month") && skuOderCurrent!!.skuId.contains("mia_12month")) {
                                        keyProduct = "migii_hsk_mia_12months_sale" + item.discount
                                        try {
                                            priceSaleCurrentList = Gson().fromJson(preferenceHelper.getPricePremiumSale("12-mia"), typeInfo)
                                        } catch (e2: JsonSyntaxException) {
                                        }
                                        true
                                    } else if (item.packageKey != null && item.packageKey!!.contains("mia_lifetime") && skuOderCurrent!!.skuId.contains("mia_lifetime")) {
                                        keyProduct = "migii_hsk_mia_lifetime_sale" + item.discount
                                        try {
                                            priceSaleCurrentList = Gson().fromJson(preferenceHelper.getPricePremiumSale("36-mia"), typeInfo)
                                        } catch (e2: JsonSyntaxException) {
                                        }
                                        true
                                    } else false
                                }

                                if (isFound) break
                            }
                            // When no voucher matches, the last one seen is cleared, so a mismatch
                            // is reported as an invalid code.
                            if (!isFound) {
                                voucherCurrent = null
                                priceSaleCurrentList = null
                                keyProduct = ""
                            }

                            voucherCurrent?.let { vouchersCurrent ->
                                val sakeCurrent = skuOderCurrent!!.sale
                                val saleVoucher = vouchersCurrent.discount ?: 0
                                // A sale package is built only when the voucher beats the
                                // package's own sale and the cached list has an entry with exactly
                                // that percent. For example, sale 20, voucher 30 and an entry at
                                // 30 give a package with keyProduct as its id and that entry's
                                // prices.
                                skuCurrent = if (saleVoucher > sakeCurrent && priceSaleCurrentList != null && priceSaleCurrentList!!.isNotEmpty()) {
                                    var skuCurrentTmp: PremiumPackageObject? = null
                                    for (item in priceSaleCurrentList!!) {
                                        if (item.percent == saleVoucher) {
                                            skuCurrentTmp = PremiumPackageObject(keyProduct, skuOderCurrent!!.title, item.price, item.percent, item.priceOrigin, skuOderCurrent!!.currency, skuOderCurrent!!.isSelect)
                                            break
                                        }
                                    }
                                    skuCurrentTmp
                                } else {
                                    null
                                }

                                // A new voucher object keeps only the key, the discount and the
                                // code as typed, for the VN transfer sheet.
                                myVoucherCurrent = VoucherObject.Voucher()
                                myVoucherCurrent!!.packageKey = vouchersCurrent.packageKey
                                myVoucherCurrent!!.discount = vouchersCurrent.discount
                                myVoucherCurrent!!.myVoucher = affCode
                            }
                        }

                        // On a match the voucher row shows the code and the screen is priced
                        // again, with the sale package swapped in when one was built. Later checks
                        // then compare vouchers against that package's sale.
                        voucherCurrent?.let {
                            binding!!.tvErrorAff.visibility = View.GONE
                            binding!!.linearVoucher.visibility = View.VISIBLE
                            binding!!.tvValueVoucher.text = affCode
                            if (skuCurrent == null) {
                                skuOderCurrent?.let { initUI(it, isTransfer, currency, ratioCurrency) }

                            } else {
                                skuOderCurrent = skuCurrent
                                skuOderCurrent?.let { initUI(it, isTransfer, currency, ratioCurrency) }
                            }

                            // Reports use of the code for the matched package; the reply is
                            // ignored.
                            val params: MutableMap<String, Any?> = java.util.HashMap()
                            params["product_id"] = globalHelper.ID_PROJECT_HSK_AFFILIATE
                            params["code"] = affCode
                            params["package_key"] = it.packageKey ?: ""
                            params["user_id"] = preferenceHelper.getInfoUser(0)
                            params["email"] = preferenceHelper.getInfoUser(5)
                            MigiiVoucherApiHelper().postVoucherUserClick(params, null, object : ObjectCallback<Any> {
                                        override fun execute(obj: Any?) {
                                        }
                                    })

                        } ?: run {
                            // On no match or a failed request the error text shows and the current
                            // package is priced again without a discount change.
                            binding!!.tvErrorAff.visibility = View.VISIBLE
                            skuOderCurrent?.let { initUI(it, isTransfer, currency, ratioCurrency) }
                        }
                    }
                })
            } else {
                skuOderCurrent?.let { initUI(it, isTransfer, currency, ratioCurrency) }
            }
        } else {
            // Reached only when the rate for the chosen Japan transfer option was unusable, so
            // nothing is priced.
            Toast.makeText(requireContext(), "ERROR_$ratioCurrency", Toast.LENGTH_SHORT)
                .show()
        }
    }
}
