/*
 * Displays a PDF from the app's internal files directory in a paging viewer and can export one
 * page as a PNG. The file name comes from the arguments. initUI checks the file and configures
 * pdfView, whose load and page-change callbacks keep currentPage and totalPageCount up to date.
 * Each button runs its press animation and then hands the fragment to a small callback class.
 * saveCurrentPageAsImage renders through Android's PdfRenderer, independently of the viewer.
 */
package com.belmevex.migiihsk.view.fragment.exam

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.Bundle
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.navigation.Navigation
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentDetailViewPdfBinding
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Shows a downloaded exam PDF (opened from LevelExamHskFragment with POSITION, LINK_PDF and
 * NAME_FILE). The file lies in filesDir under NAME_FILE; pages can be turned, the current page
 * saved as an image, and the QR introduction opened.
 */
class DetailViewPdfFragment : BaseFragment() {

    /**
     * These fields are public, so code holding the fragment can read and change them.
     */
    var binding: FragmentDetailViewPdfBinding? = null
    /**
     * currentPage is zero-based, updated on every page change, and used as the starting page when
     * the viewer loads.
     */
    var currentPage = 0
    var totalPageCount = 0
    var pdfFile: File? = null
    private var nameFile = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing NAME_FILE leaves the name empty, which initUI turns into the error state.
            nameFile = it.getString("NAME_FILE", "")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (binding == null) {
            binding = FragmentDetailViewPdfBinding.inflate(inflater, container, false)
        } else {
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The root view is reused, so this setup runs once per fragment instance rather than on
        // each view creation.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            navController = Navigation.findNavController(view)

            // The toolbar is pushed down by the status bar height so it does not sit under the
            // status bar.
            if (preferenceHelper.statusBarHeight > 0) {
                (binding!!.toolBar.layoutParams as ViewGroup.MarginLayoutParams).setMargins(0, preferenceHelper.statusBarHeight, 0, 0)
            }

            initUI()
            setOnClick()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initUI() {
        // Text after the last dot is dropped: "hsk1.pdf" becomes "hsk1", and a name with no dot is
        // shown whole.
        binding!!.tvTitle.text = nameFile.substringBeforeLast(".")
        val file = File(requireContext().filesDir, nameFile)
        // The file must be named, exist and be readable; otherwise the error text replaces the
        // viewer and nothing is loaded.
        pdfFile = if (nameFile.isNotEmpty() && file.exists() && file.canRead()) file else null
        if (pdfFile == null) {
            binding!!.pdfView.visibility = View.GONE
            binding!!.tvError.text = getString(R.string.something_wrong)
            binding!!.tvError.visibility = View.VISIBLE
            return
        }
        binding!!.tvError.visibility = View.GONE
        binding!!.pdfView.fromFile(pdfFile)
            .enableSwipe(true)
            .swipeHorizontal(false)
            .enableDoubletap(true)
            .defaultPage(currentPage)
            .onLoad { totalPage ->
                totalPageCount = totalPage
                // The counter is one-based: page 0 of 12 shows "1/12".
                binding!!.tvPageCurrent.text = "${currentPage + 1}/$totalPage"
            }
            .onPageChange { page, totalPage ->
                currentPage = page
                binding!!.tvPageCurrent.text = "${page + 1}/$totalPage"
            }
            .load()
    }

    private fun setOnClick() {
        binding!!.icBack.setOnClickListener { AnimationHelper.scaleAnimation(it, PopBackCallback(this), 0.96f) }
        binding!!.ivBackPage.setOnClickListener { AnimationHelper.scaleAnimation(it, PreviousPageCallback(this), 0.96f) }
        binding!!.ivNextPage.setOnClickListener { AnimationHelper.scaleAnimation(it, NextPageCallback(this), 0.96f) }
        binding!!.btnSave.setOnClickListener { AnimationHelper.scaleAnimation(it, SaveCurrentPageCallback(this), 0.96f) }
        binding!!.btnQr.setOnClickListener { AnimationHelper.scaleAnimation(it, NavigateToIntroduceQrCallback(this), 0.96f) }
    }

    /**
     * Renders page [page] of [file] to a PNG in the public Pictures folder, named after the PDF
     * and the 1-based page number.
     */
    fun saveCurrentPageAsImage(page: Int, file: File?) {
        if (!isAdded) return
        // A missing file or a negative page is rejected before any file is opened.
        if (file == null || page < 0) {
            Toast.makeText(requireContext(), getString(R.string.something_wrong), Toast.LENGTH_SHORT).show()
            return
        }
        try {
            // Each use block closes the page, then the renderer, then the descriptor, even when
            // rendering throws.
            ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY).use { fd ->
                PdfRenderer(fd).use { renderer ->
                    if (page >= renderer.pageCount) throw IOException("page $page out of range")
                    renderer.openPage(page).use { pdfPage ->
                        val bitmap = Bitmap.createBitmap(pdfPage.width * 2, pdfPage.height * 2, Bitmap.Config.ARGB_8888)
                        // The bitmap is filled white first so the PNG has a white background
                        // rather than a transparent one.
                        bitmap.eraseColor(Color.WHITE)
                        pdfPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                        val folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                        if (!folder.exists()) folder.mkdirs()
                        // "hsk1.pdf" at page index 2 is saved as "hsk1_3.png", overwriting any
                        // earlier export of that page.
                        val output = File(folder, "${file.nameWithoutExtension}_${page + 1}.png")
                        FileOutputStream(output).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                        bitmap.recycle()
                    }
                }
            }
            Toast.makeText(requireContext(), getString(R.string.save_successfully), Toast.LENGTH_SHORT).show()
        } catch (e: IOException) {
            Toast.makeText(requireContext(), getString(R.string.something_wrong), Toast.LENGTH_SHORT).show()
        } catch (e: SecurityException) {
            Toast.makeText(requireContext(), getString(R.string.something_wrong), Toast.LENGTH_SHORT).show()
        }
    }
}
