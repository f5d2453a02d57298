package com.evtabex.abenity.ui.fragment.share

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.evtabex.abenity.network.BaseApiClient
import com.evtabex.abenity.session.SessionPreferences
import com.evtabex.abenity.viewmodel.BaseViewModel
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import java.io.File

/**
 * Texts of the Scan To Join screen from the stored settings, and the QR code of the member site's
 * registration link.
 */
class ProfileViewModel(
    val sessionManager: SessionPreferences,
    dataManager: BaseApiClient
) : BaseViewModel(sessionManager, dataManager) {

    val qrCodeBitmap = MutableLiveData<Bitmap>()

    val organizationName: String
        get() = sessionManager.settings?.organizationName.orEmpty()

    // The member type in the plural, e.g. "Members"
    val memberLabel: String
        get() = "${sessionManager.settings?.memberType.orEmpty()}s"

    val registrationUrl: String
        get() = "https://${sessionManager.settings?.siteAddress.orEmpty()}/perks/register"

    /**
     * Draws the registration link as a QR code half as wide as the screen and publishes it.
     */
    fun generateQrCode(activity: FragmentActivity) {
        val size = activity.resources.displayMetrics.widthPixels / 2
        val matrix = QRCodeWriter().encode(registrationUrl, BarcodeFormat.QR_CODE, size, size)
        val pixels = IntArray(matrix.width * matrix.height) { i ->
            if (matrix.get(i % matrix.width, i / matrix.width)) Color.BLACK else Color.WHITE
        }
        qrCodeBitmap.value = Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
    }

    /**
     * Writes the current QR code to a PNG in the cache folder, for sharing as an attachment.
     */
    fun getQrCodeFile(context: Context): File {
        val file = File(context.cacheDir, "qr_code.png")
        file.outputStream().use { qrCodeBitmap.value?.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
