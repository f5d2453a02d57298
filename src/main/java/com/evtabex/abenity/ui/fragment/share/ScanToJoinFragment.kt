package com.evtabex.abenity.ui.fragment.share

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.FileProvider
import com.evtabex.abenity.binding.FragmentScanToJoinBinding
import com.evtabex.abenity.core.observe
import com.evtabex.abenity.network.ImageLoader
import com.evtabex.abenity.ui.activity.main.MainActivity_
import com.evtabex.abenity.ui.fragment.BaseFragment
import com.evtabex.abenity.ui.share.ShareDialog
import org.koin.androidx.viewmodel.ext.android.viewModel

class ScanToJoinFragment : BaseFragment<MainActivity_ >() {
    private lateinit var binding: FragmentScanToJoinBinding
    private val viewModel: ProfileViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both fields are assigned before super.onCreate runs, so they are already set while the
        // base class's onCreate executes.
        sessionManager = viewModel.sessionManager
        imageLoader = ImageLoader.getInstance(activity)

        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding must exist before bindClickListeners and onViewCreated use it.
        binding = FragmentScanToJoinBinding.inflate(inflater)
        bindClickListeners()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.let { model ->
            binding.qrCodeLabel1.apply {
                // With organisation "X" and label "members", this reads "Use this code to
                // invite\nother X\nmembers to join.".
                text = "Use this code to invite\nother ${model.organizationName}\n${model.memberLabel} to join."
            }

            binding.qrCodeLabel2.apply {
                text = "${model.organizationName}\n${model.memberLabel} perks"
            }

            // Generation is skipped if the fragment has no activity.
            activity?.run { model.generateQrCode(this) }

            observe(model.qrCodeBitmap) { bitmap ->
                binding.qrCodeImage.setImageBitmap(bitmap)
            }
        }
    }

    private fun bindClickListeners() {
        // Close behaves like the back button.
        binding.closeView.setOnClickListener { activity?.onBackPressed() }
        binding.shareImage.setOnClickListener { showChooserDialog() }
    }

    /**
     * Displays a dialog with various sharing options
     */
    private fun showChooserDialog() {
        // Nothing is shown if the fragment is detached.
        val context = context ?: return

        context.packageManager.let { pm ->
            // Create intent to fetch apps that can handle image sharing
            val  shareIntent = Intent(Intent.ACTION_SEND).apply {
                // The image type decides which apps are listed, even when only text is sent later.
                type = "image/*"
            }

            // Each app that can handle the send becomes one dialog entry with its label, icon and
            // package name.
            pm.queryIntentActivities(shareIntent, 0).map { info ->
                // Create a basic share item for each app
                ShareDialog.ShareItem(info.loadLabel(pm).toString(), info.loadIcon(pm), info.activityInfo.packageName)
            }.let { shareItems ->
                ShareDialog(context = context, listener = { shareItem ->
                    // Messaging apps are recognised by the last part of their package name
                    val isSms = shareItem.packageName.split('.').let { it[it.lastIndex] }.startsWith("messag")

                    when {
                        // Messaging apps only get the share text
                        isSms -> {
                            setShareText(shareIntent)
                        }

                        // Other apps get the QR code image attached
                        else -> {
                            attachImage(shareIntent)
                        }
                    }

                    shareIntent.setPackage(shareItem.packageName)
                    startActivity(shareIntent)
                })
                    .showItems(shareItems)
                    .show()
            }
        }
    }

    /**
     * Sets the share text
     */
    private fun setShareText(intent: Intent) {
        intent.apply {
            // Assigning flags replaces any flags already on the reused intent.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra(Intent.EXTRA_TEXT, "${viewModel.organizationName} has over $4,500 in private ${viewModel.memberLabel} savings available for you! Click here to register and join: ${viewModel.registrationUrl}")
        }
    }

    /**
     * Adds the generated QR code as an attachment to the share intent
     */
    private fun attachImage(intent: Intent): Intent? {
        // Returns null without changing the intent when the fragment is detached.
        val context = context ?: return null
        val imageFile = viewModel.getQrCodeFile(context)
        val uri =
            FileProvider.getUriForFile(context, context.applicationContext.packageName + ".provider", imageFile)

        intent.apply {
            // Flags are assigned before addFlags, so the read grant is not wiped out.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK

            // Add permission for granting access to access the file attachment
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

            // Attach file to intent
            putExtra(Intent.EXTRA_STREAM, uri)

            // Add subject for email client
            putExtra(Intent.EXTRA_SUBJECT, "Join the ${viewModel.organizationName} ${viewModel.memberLabel} perks program")

            // Add text for embedding below attachment
            putExtra(Intent.EXTRA_TEXT, "${viewModel.organizationName} has over $4,500 in private ${viewModel.memberLabel} savings available for you! Click the link below or scan the QR Code with your phone to join:\n\n${viewModel.registrationUrl}")
        }

        // The same intent is returned after being changed in place.
        return intent
    }
}
