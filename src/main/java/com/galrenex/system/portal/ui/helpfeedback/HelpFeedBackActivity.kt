/*
 * Collects a help-and-feedback form made of a type chosen from four mutually exclusive checkboxes,
 * a description, a contact string and up to five picked images. The text watchers and the type
 * selection keep the type, content and contact fields current, and they re-check whether submit is
 * enabled after each change. Picked images live in localMediaList, and selectPicList mirrors that
 * list position by position for the horizontal adapter, with an add tile at the end while fewer
 * than five images are chosen. Submitting uploads the image files through the presenter first, and
 * onUrlsUploaded then sends the form. Results arrive in onAddSuccess, showMessage or
 * onUploadFailed, and each of these closes the loading dialog.
 */
package com.galrenex.system.portal.ui.helpfeedback

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.portal.binding.PortalHelpFeedBinding
import com.alibaba.fastjson.JSONArray
import com.cysator.riverchief.framework.base.BaseActivity
import com.cysator.riverchief.framework.data.BusEvent
import com.luck.picture.lib.entity.LocalMedia
import com.galrenex.panwen.portal.prd.R
import media.MediaUtils
import callback.MediaSelectCallback
import org.greenrobot.eventbus.EventBus
import engine.ImageEngine
import util.ClickUtils
import permission.PermissionHelper
import picker.MediaPicker
import widget.LoadingDialog
import widget.ToastUtils
import common.UserManager

class HelpFeedBackActivity : BaseActivity(), View.OnClickListener, HelpFeedView {

    override fun getLayoutId() = R.layout.activity_portal_help_feed

    private var binding: PortalHelpFeedBinding? = null

    /**
     * Adapter rows hold one entry per image in localMediaList, in the same order, plus a trailing
     * add tile (isEmpt true) while fewer than maxPicCount images are chosen.
     */
    private val selectPicList = mutableListOf<HelpImageFeedAdapter.SelectPicBean>()

    /**
     * Position of the checked type box, or -1 until the first choice; the indexes match the
     * checkBoxes list in selectFeedbackType.
     */
    private var selectedIndex = -1

    private val maxPicCount = 5

    /**
     * Created on first use, which is when initViews attaches this view; onDestroy also reads it.
     */
    private val presenterLazy = lazy {
        HelpFeedbackPresenter(mDataManager, mEventBus)
    }

    /**
     * Type label sent with the feedback; it stays empty until a type is chosen, and an empty type
     * keeps submit disabled.
     */
    private var type = ""
    private var content = ""
    private var contact = ""

    private val imageAdapter = HelpImageFeedAdapter()

    private val localMediaList = mutableListOf<LocalMedia>()

    private fun selectFeedbackType(newPosition: Int, label: String) {
        // Re-tapping the current type changes nothing here, but submit is still re-checked below.
        if (selectedIndex != newPosition) {
            type = label

            // Same order as the positions passed from onClick
            val checkBoxes = listOf(
                getBinding().dysfunctionCheck,
                getBinding().recommendationsCheck,
                getBinding().functionalRequirementsCheck,
                getBinding().systemCrashesCheck
            )

            // Example: moving from 0 to 2 checks box 2 here and unchecks box 0 on the next line;
            // on the first choice selectedIndex is -1, so nothing is unchecked.
            if (newPosition in checkBoxes.indices) checkBoxes[newPosition].isChecked = true
            if (selectedIndex in checkBoxes.indices) checkBoxes[selectedIndex].isChecked = false

            selectedIndex = newPosition
        }
        updateSubmitState()
    }

    private fun updateSubmitState() {
        // Content is taken untrimmed while contact is trimmed, so a contact of only spaces keeps
        // submit disabled but a description of only spaces does not.
        getBinding().submit.isEnabled = type.isNotEmpty() && content.isNotEmpty() && contact.isNotEmpty()
    }

    private fun addTextWatchers() {
        getBinding().instruct.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                content = s.toString()
                // The counter shows the current length against 500; nothing here limits the
                // length.
                getBinding().instructLength.text = "${content.length}/500"
                updateSubmitState()
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        getBinding().phoneNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                contact = s.toString().trim()
                updateSubmitState()
            }

            override fun afterTextChanged(s: Editable) {}
        })
    }

    /**
     * Rebuilds every row from localMediaList after a picker result. Example: 3 images give 4 tiles
     * (3 plus the add tile), and 5 images give 5 tiles with no add tile.
     */
    private fun refreshImageList() {
        selectPicList.clear()
        for (i in localMediaList.indices) {
            selectPicList.add(
                HelpImageFeedAdapter.SelectPicBean(false, false, localMediaList[i])
            )
        }
        if (selectPicList.size < maxPicCount) {
            selectPicList.add(HelpImageFeedAdapter.SelectPicBean(true, false, LocalMedia()))
        }
        imageAdapter.notifyDataSetChanged()
    }

    private fun initImageList() {
        getBinding().imageList.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        // The list is still empty at this point and gets its single add tile below, so the strip
        // first shows only the add tile.
        imageAdapter.setNewData(selectPicList)
        imageAdapter.setOnItemChildClickListener { adapter, view, position ->
            val isDelete = view.id == R.id.item_help_feedback_delect
            handleImageAction(position, isDelete)
        }
        getBinding().imageList.adapter = imageAdapter
        selectPicList.add(HelpImageFeedAdapter.SelectPicBean(true, false, LocalMedia()))
        imageAdapter.notifyDataSetChanged()
    }

    /**
     * position indexes both selectPicList and localMediaList, which holds because image tiles come
     * first in the same order and the add tile is last. The delete button is hidden on the add
     * tile, so a delete position always has a matching media entry.
     */
    private fun handleImageAction(position: Int, isDelete: Boolean) {
        val selectPicBean = selectPicList[position]
        if (isDelete) {
            selectPicList.removeAt(position)
            localMediaList.removeAt(position)
            // If the strip was full (five images, no add tile), the new last tile is an image, so
            // an add tile is appended. Example: deleting one of 5 images leaves 4 images plus the
            // add tile.
            if (!selectPicList[selectPicList.size - 1].isEmpt) {
                selectPicList.add(HelpImageFeedAdapter.SelectPicBean(true, false, LocalMedia()))
            }
            imageAdapter.notifyDataSetChanged()
        } else {
            if (selectPicBean.isEmpt) {
                requestStoragePermission()
            } else {
                // Tapping an image opens a preview of all picked images, starting at the tapped
                // one.
                MediaPicker.create(this)
                    .theme(R.style.picture_default_style)
                    .enableCrop(false)
                    .imageEngine(ImageEngine.createEngine())
                    .openExternalPreview(position, localMediaList)
            }
        }
    }

    private fun requestStoragePermission() {
        // The picker opens only when permission is granted; a denial does nothing.
        PermissionHelper.requestPermission(this, false) { granted ->
            if (granted) openPictureSelector()
        }
    }

    private fun openPictureSelector() {
        // selectionData passes in the current images so the gallery shows them as chosen. The
        // result replaces the whole list rather than adding to it, and selection is capped at
        // maxPicCount.
        MediaPicker.create(this).openGallery(MediaUtils.getImageMimeType()).imageEngine(ImageEngine.createEngine())
            .isCamera(true).maxSelectNum(maxPicCount).selectionData(
                localMediaList
            ).isCompress(true).enableCrop(false)
            .setLanguage(if (UserManager.getInstance().getLanguage() == 1) 2 else 0)
            .synchronousCompress(true).compressQuality(60).minimumCompressSize(100)
            .forResult(object : MediaSelectCallback<LocalMedia>() {
                override fun onResult(result: MutableList<LocalMedia>) {
                    localMediaList.clear()
                    localMediaList.addAll(result)
                    refreshImageList()
                }

                override fun onCancel() {}
            })
    }

    /**
     * Keeps the order of filePaths.
     */
    private fun toJsonArray(filePaths: List<String>): JSONArray {
        val jsonArray = JSONArray()
        for (i in filePaths.indices) {
            jsonArray.add(filePaths[i])
        }
        return jsonArray
    }

    private fun submitFeedback() {
        // Attached images are uploaded first; without any, the form is sent at once.
        if (localMediaList.size > 0) {
            val filePaths = mutableListOf<String>()
            for (media in localMediaList) {
                // Cropped only: cut path; not compressed: original path; otherwise the compressed file
                val path =
                    if (media.isCut && !media.isCompressed) media.cutPath else if (!media.isCompressed && (!media.isCut || !media.isCompressed))
                        media.path else media.compressPath
                filePaths.add(path)
            }
            LoadingDialog.show(this)
            getPresenter().upLoadFiles(false, filePaths)
        } else {
            LoadingDialog.show(this)
            onUrlsUploaded(mutableListOf())
        }
    }

    private fun getPresenter() = presenterLazy.value

    /**
     * Throws if called before createContentView sets binding.
     */
    private fun getBinding() = binding!!

    override fun onRefresh() {}

    override fun onSaveEvent(types: MutableList<BusEvent.SaveType>?) {}

    override fun onUpdateEvent(types: MutableList<BusEvent.UpdateType>?) {}

    override fun onUrlsUploaded(filePaths: MutableList<String>) {
        // Sends the form with the uploaded file URLs as a JSON array; with no images this is an
        // empty array.
        getPresenter().submitFeedback(type, content, toJsonArray(filePaths), contact)
    }

    override fun onUploadFailed(error: String) {
        LoadingDialog.dismiss()
        // The toast is posted to the main thread, while the dismiss above runs on whichever thread
        // called this method.
        runOnUiThread { ToastUtils.show(this, error) }
    }

    override fun onAddSuccess() {
        // The dialog, toast and finish are skipped while binding is null.
        if (binding != null) {
            LoadingDialog.dismiss()
            ToastUtils.show(this, getString(R.string.add_successful))
            finish()
        }
    }

    override fun showMessage(msg: String) {
        if (binding != null) {
            LoadingDialog.dismiss()
            ToastUtils.show(this, msg)
        }
    }

    /**
     * Shows the returned string itself as a toast.
     */
    override fun onJsonUploaded(filrurl: String) {
        LoadingDialog.dismiss()
        runOnUiThread { ToastUtils.show(this, filrurl) }
    }

    override fun onUploadStart() {}

    override fun usesEventBus() = false

    override fun createContentView(): View {
        binding = PortalHelpFeedBinding.inflate(layoutInflater)
        return getBinding().root
    }

    override fun initViews() {
        // Attaches this view before any listener that can start a presenter call is set.
        getPresenter().attachView(this)
        getBinding().titleBar.container.setBackgroundResource(R.color.gray_f5f6fa)
        getBinding().titleBar.barText.text = getString(R.string.help_feedback)
        getBinding().titleBar.barBackImage.visibility = View.VISIBLE
        getBinding().titleBar.barBackImage.setOnClickListener {
            if (ClickUtils.isValidClick()) finish()
        }

        // The order here does not matter, because onClick maps each group by view id to its
        // checkbox index.
        listOf(
            getBinding().dysfunctionGroup,
            getBinding().functionalRequirementsGroup,
            getBinding().recommendationsGroup,
            getBinding().systemCrashesGroup
        ).forEach { it.setOnClickListener(this) }

        getBinding().submit.setOnClickListener(this)
        addTextWatchers()
        initImageList()
    }

    /**
     * Detaches the view before the base class teardown runs.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        getPresenter().detachView()
        super.onDestroy()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.portal_help_feedback_dysfunction_group -> selectFeedbackType(0, "DYSFUNCTION")
            R.id.portal_help_feedback_recommendations_group -> selectFeedbackType(1, "RECOMMENDATIONS")
            R.id.portal_help_feedback_functional_requirements_group -> selectFeedbackType(2, "FUNCTIONAL_REQUIREMENTS")
            R.id.portal_help_feedback_system_crashes_group -> selectFeedbackType(3, "SYSTEM_CRASHES")
            // Repeated taps are filtered through ClickUtils.isValidClick() before uploading.
            R.id.portal_help_feedback_submit -> if (ClickUtils.isValidClick()) submitFeedback()
        }
    }

    companion object {
        /**
         * Opens this screen from the given context with no extras.
         */
        fun start(content: Context) {
            content.startActivity(Intent(content, HelpFeedBackActivity::class.java))
        }
    }
}
