/*
 * Dialog that lists share targets in a grid and reports the chosen one. The binding is inflated at
 * construction, so showItems can fill the list before onCreate runs. onCreate attaches that
 * binding and stretches the window to full width while keeping its height to the content. A tap
 * calls the listener, then dismisses the dialog.
 */
package com.evtabex.abenity.ui.share

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.recyclerview.widget.GridLayoutManager
import com.evtabex.abenity.binding.DialogShareBinding

class ShareDialog(context: Context, private val listener: (ShareItem)->Unit) : Dialog(context) {

    private val binding = DialogShareBinding.inflate(LayoutInflater.from(context))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        val params = WindowManager.LayoutParams()
        // Start from the current window attributes so only width and height change.
        params.copyFrom(window?.attributes)
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = params
    }

    fun showItems(list: List<ShareItem>): ShareDialog {
        val recyclerView = binding.contentList
        recyclerView.adapter = ShareAdapter {
            listener(it)
            dismiss()
        }.apply {
            setItems(list)
        }
        // Four columns, so for example eight targets fill two rows.
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 4)
        // Returns the dialog itself so a call such as show() can follow.
        return this
    }

    data class ShareItem(val name: String, val drawable: Drawable, val packageName: String)
}
