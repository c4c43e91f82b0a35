/*
 * Stateless helpers for the wallet screens. They render a string as a square QR bitmap sized to
 * the display, recursively delete the app's data directory, and build the Geth keystore service
 * over a fixed folder in internal storage.
 */
package com.milalio.barcelona.ui.wallet.viewmodel.wallets

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import androidx.appcompat.app.AppCompatActivity
import com.milalio.barcelona.domain.wallet.AccountKeystoreService
import com.milalio.barcelona.domain.wallet.GethKeystoreAccountService
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.journeyapps.barcodescanner.BarcodeEncoder
import java.io.File

class WalletUtils {
    companion object {
        private const val QR_IMAGE_WIDTH_RATIO = 0.9f

        @Throws(Exception::class)
        fun createQRImage(
            context: AppCompatActivity,
            qrCodeValue: String
        ): Bitmap {
            val point = Point()
            context.windowManager.defaultDisplay.getSize(point)
            // The side is 90% of the display width in pixels. For example, a 1080-pixel-wide
            // display gives a 972 by 972 matrix and bitmap.
            val width = (point.x * QR_IMAGE_WIDTH_RATIO).toInt()
            val bitMatrix =
                MultiFormatWriter().encode(qrCodeValue, BarcodeFormat.QR_CODE, width, width, null)
            val barcodeEncoder = BarcodeEncoder()
            return barcodeEncoder.createBitmap(bitMatrix)
        }

        // Deletes everything in the app's data directory except the native libraries
        fun clearApplicationData(context: Context) {
            val cacheDirectory = context.cacheDir
            // The data directory is located as the parent of cacheDir.
            val applicationDirectory = File(cacheDirectory.parent)
            if (applicationDirectory.exists()) {
                val fileNames: Array<String> = applicationDirectory.list()
                for (fileName in fileNames) {
                    if (fileName != "lib") {
                        deleteFile(File(applicationDirectory, fileName))
                    }
                }
            }
        }

        /**
         * Walks the tree depth first and returns false if any file deletion fails. A null file
         * returns true. Directories are only descended into and are not deleted themselves, so
         * emptied folders stay in place.
         */
        fun deleteFile(file: File?): Boolean {
            var deletedAll = true
            if (file != null) {
                if (file.isDirectory) {
                    val children = file.list()
                    for (i in children.indices) {
                        // The recursive call comes first so it runs for every child even after an
                        // earlier failure. With deletedAll on the left, the && would short-circuit
                        // and skip the remaining children.
                        deletedAll = deleteFile(File(file, children[i])) && deletedAll
                    }
                } else {
                    deletedAll = file.delete()
                }
            }
            return deletedAll
        }

        fun provideAccountKeyStoreService(context: Context): AccountKeystoreService {
            val keyDir: File =
                File(context.getFilesDir(), "keystore/keystore")
            return GethKeystoreAccountService(keyDir)
        }
    }
}
