/*
 * Shows a QR code that others scan to join a company. On start it asks CreateQrCodePresenter for
 * QR info. showQrInfo wraps the returned id in a small JSON payload, renders it with ZXing into
 * qrBitmap, and fills in the company, department, post and expiry views. The edit button passes
 * the current department and post selection to EditQRcodeActivity, and onActivityResult applies
 * any changed selection. The save button writes qrBitmap as a PNG under DCIM and registers it with
 * MediaStore.
 */
package com.galrenex.system.portal.ui.codeQR

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import app.portal.binding.SimultaneousQrCodeBinding
import util.DateUtils
import titlebar.TitleBarHelper
import com.alibaba.fastjson.JSONObject
import com.cysator.riverchief.framework.base.BaseActivity
import com.cysator.riverchief.framework.bean.QRcreatInforBean
import com.cysator.riverchief.framework.data.BusEvent
import com.cysator.riverchief.framework.util.download.GlideImageLoader
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter
import com.galrenex.panwen.portal.prd.R
import com.galrenex.system.portal.ui.codeQR.edit.EditQRcodeActivity
import util.ClickUtils
import widget.LoadingDialog
import widget.ToastUtils
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Hashtable

class SimultaneousQRCodeActivity : BaseActivity(),QrCodeView {
    /**
     * Set in createContentView; every binding!! access depends on that having run first.
     */
    private var binding:SimultaneousQrCodeBinding?=null
    private val presenter by lazy {  CreateQrCodePresenter(mDataManager,mEventBus) }
    /**
     * Written only by generateQrCode and read by saveQrImage; it stays null until the QR info has
     * arrived.
     */
    private var qrBitmap:Bitmap?=null
    /**
     * Holds the server id from showQrInfo; it is embedded in the QR payload and passed to the edit
     * screen.
     */
    private var qrId=""
    /**
     * These fields start empty and change only through onActivityResult.
     */
    private var deptId = ""
    private var deptName = ""
    private var postId = ""
    private var postName = ""
    override fun getLayoutId(): Int = R.layout.activity_portal_simultaneous_qr_code

    override fun usesEventBus(): Boolean =false

    override fun initViews() {
        presenter?.attachView(this)
        TitleBarHelper.setup(binding!!.titleGuide, this)
        var welcome= getString(R.string.please_use_qworking)
        // Fills the "AppName" placeholder in the localized text with the app's display name.
        welcome=welcome.replace("AppName", getString(R.string.training_name))

        binding!!.welcomeUser.text=welcome
        binding!!.titleBack.setOnClickListener{
            onBackClick(it)
        }
        binding!!.titleRightText.setOnClickListener{
            onEditClick(it)
        }
       binding!!.saveButton.setOnClickListener {
           onSaveClick(it)
       }
        requestQrInfo()
    }

    private fun requestQrInfo() {
        LoadingDialog.show(this)
        // The loading dialog is dismissed by whichever callback answers, showQrInfo or showError.
        presenter?.createQrCode()
    }

    private fun onBackClick(view: View) {
        if (ClickUtils.isValidClick()){
            finish()
        }
    }

    private fun onEditClick(view: View) {
        if (ClickUtils.isValidClick()){
            EditQRcodeActivity.start(this,qrId,deptId,deptName,postId,postName)
        }
    }
    private fun onSaveClick(view: View) {
        // The current epoch milliseconds make a name such as 1234567890123.png, so repeated saves
        // seldom clash.
        val name=System.currentTimeMillis().toString() + ".png"
        saveQrImage(name)
    }

    override fun onRefresh() {

    }

    override fun onUpdateEvent(types: List<BusEvent.UpdateType>) {

    }

    override fun onSaveEvent(types: List<BusEvent.SaveType>) {

    }

    override fun onReload() {

    }

    override fun createContentView(): View {
        binding= SimultaneousQrCodeBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun showError(msg: String) {
        if (binding==null){
            return
        }
        LoadingDialog.dismiss()
        ToastUtils.show(this, msg)
    }

    override fun showQrInfo(qrinfor: QRcreatInforBean.DataBean) {
        // Responses arriving before the views exist are dropped.
        if (binding==null){
            return
        }
        LoadingDialog.dismiss()

        qrId=qrinfor.id
   // The QR encodes a JSON object with bizType and bizId keys rather than the bare id.
   val  jsonStr: String =   JSONObject().run {
       put("bizType","KUAITE_APPLYJOINCOMPANY")
        put("bizId",qrId)
        toJSONString()
            }
        // The code is drawn first, then the text views are filled from the same response.
        generateQrCode(jsonStr)
        bindQrInfo(qrinfor)
    }

    private fun bindQrInfo(qrinfor: QRcreatInforBean.DataBean) {
        val  glideImageLoader=GlideImageLoader()
        glideImageLoader.displayImage(this,qrinfor.tenantLogo,binding!!.companyImage,R.mipmap.moren_company)
        binding!!.companyName.text=qrinfor.tenantName
        binding!!.department.text=qrinfor.deptName
        binding!!.job.text=qrinfor.postName
        // Reformats the expiry timestamp to keep only the date part, which then fills the
        // "EffectiveTime" placeholder.
        val date = DateUtils.transTimeType(qrinfor.expireDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")
        var effectiveTime=getString(R.string.effective_time)
        effectiveTime=effectiveTime.replace("EffectiveTime",date)
        binding!!.effectiveDate.text=effectiveTime

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Missing extras read as "". Since deptId and postId start empty, any non-empty returned
        // id counts as a change, and the matching name and label are updated with it.
        if ( requestCode==21090301&&resultCode== Activity.RESULT_OK){
            if (intent!=null){
                val userIdStr = intent.getStringExtra("departmentId") ?: ""
                val nameStr = intent.getStringExtra("departmentName") ?: ""
                val postIdStr = intent.getStringExtra("postId") ?: ""
                val postNameStr = intent.getStringExtra("postName") ?: ""
                if (!TextUtils.equals(userIdStr, deptId)) {
                    deptId = userIdStr
                    deptName = nameStr
                    binding!!.department.text=deptName
                }
                if (!TextUtils.equals(postIdStr, postId)) {
                    postId = postIdStr
                    postName = postNameStr
                    binding!!.job.text=postName
                }
            }
        }
    }


    /**
     * 释放资源
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter?.detachView()
    }

    /**
     * 生成二维码
     */
    fun generateQrCode(url: String, isAddLogo: Boolean = false) {
        // Encoding at the final pixel size keeps the modules sharp, so the bitmap is never scaled
        // later; the side is 208dp converted to pixels.
        val QR_WIDTH = DateUtils.dp2px(208)
        val QR_HEIGHT = DateUtils.dp2px(208)
        try {
            //判断URL合法性
            if (TextUtils.isEmpty(url)) {
                // An empty payload leaves the previous image and qrBitmap unchanged.
                return
            }
            val hints = Hashtable<EncodeHintType, Any>()
            // UTF-8 makes non-ASCII payload text encode predictably.
            hints[EncodeHintType.CHARACTER_SET] = "utf-8"
            //生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
            val matrix = QRCodeWriter().encode(
                url,
                BarcodeFormat.QR_CODE,
                QR_WIDTH, QR_HEIGHT, hints
            )
            //二维矩阵转为一维像素数组,也就是一直横着排了
            val pixels = IntArray(QR_WIDTH * QR_HEIGHT)
            // Pixels are laid out row by row at index y*width+x. Color.BLACK is opaque black
            // (0xFF000000) and Color.WHITE is opaque white (0xFFFFFFFF). If dp2px returns 624, the array
            // holds 624*624 = 389,376 ints.
            for (y in 0 until QR_HEIGHT) {
                for (x in 0 until QR_WIDTH) {
                    // ZXing's BitMatrix is indexed as [x, y], and a true bit marks a dark module.
                    if (matrix[x, y]) {
                        pixels[y * QR_WIDTH + x] = Color.BLACK
                    } else {
                        pixels[y * QR_WIDTH + x] = Color.WHITE
                    }
                }
            }
            val bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888)
            bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT)
            // showQrInfo calls this without the flag, so the plain bitmap is what gets shown and
            // saved there.
            if (isAddLogo) {
                val logo = BitmapFactory.decodeResource(this.resources, R.mipmap.moren_company)
                qrBitmap = mergeLogo(bitmap, logo)
                binding!!.qrCode.setImageBitmap(qrBitmap)
            } else {
                qrBitmap=bitmap
                binding!!.qrCode.setImageBitmap(bitmap)
            }
        } catch (e: WriterException) {
            e.printStackTrace()
        }
    }

    /**
     * 合并logo
     */

    private fun mergeLogo(source: Bitmap, logo: Bitmap): Bitmap? {
        val width = source.width
        val height = source.height
        val logoWidth = logo.width
        val logoHeight = logo.height
        // A zero-sized source yields null, and a zero-sized logo returns the source unchanged.
        if (width == 0 || height == 0) {
            return null
        }
        if (logoWidth == 0 || logoHeight == 0) {
            return source
        }
        //计算logo的缩放比例
        val scaleWidth = width * 1f / 6 / logoWidth
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        try {
            val canvas = Canvas(bitmap)
            canvas.drawBitmap(source, 0f, 0f, null)
            // The canvas scales about the bitmap centre, so the logo drawn at the centred offset
            // stays centred at any scale.
            canvas.scale(scaleWidth, scaleWidth, width / 2f, height / 2f)
            canvas.drawBitmap(logo, (width - logoWidth) / 2f, (height - logoHeight) / 2f, null)
            canvas.save()
            canvas.restore()
        } catch (e: Exception) {
            e.stackTrace
            return null
        }
        return bitmap
    }
     fun saveQrImage(fileName:String) {
        val bitmap=qrBitmap
        if (bitmap!=null){
            // Two specific brand strings save to DCIM/Camera/; every other device saves to DCIM/.
            val isMi: String = Build.BRAND
            val path: String
            path = if (isMi == "xiaomi") { /**小米 */
                Environment.getExternalStorageDirectory().path + "/DCIM/Camera/"
            } else { /**保存到 DCIM 文件夹 */
                if (isMi == "Huawei") {
                    Environment.getExternalStorageDirectory().path + "/DCIM/Camera/"
                } else {
                    Environment.getExternalStorageDirectory().path + "/DCIM/"
                }
            }
            val files = File(path)
            // mkdirs creates any missing parent folders as well.
            if (!files.exists()) // 文件夹不存在就创建
            {
                files.mkdirs()
            }
            val baos = ByteArrayOutputStream()
            // The whole PNG is encoded in memory before the file is opened; the quality value has
            // no effect on lossless PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos)
            val bitmapbyte: ByteArray = baos.toByteArray()
            val file = File(path + fileName)
            // An existing file with the same name is deleted, so the new image replaces it.
            if (file.exists()) {
                file.delete()
            }
            try {
                val fos = FileOutputStream(file)
                fos.use { it.write(bitmapbyte) }
                // insertImage adds the saved file to the system image collection so that it
                // appears in the gallery.
                MediaStore.Images.Media.insertImage(
                    contentResolver, file.absolutePath, fileName, null
                )
                // The success toast appears only after the write and the gallery insert both
                // complete without an IOException.
                ToastUtils.show(this,getString(R.string.save_successfully))
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

    }
    companion object Launcher{
         fun start(context: Context){
            // No extras are needed, because all data comes from the presenter once the screen
            // starts.
            val intent = Intent(context,SimultaneousQRCodeActivity::class.java)
            context.startActivity(intent)
        }

    }
}
