// Stand-in for Anko's View.onClick (org.jetbrains.anko.sdk25.coroutines), which no registry here
// serves: runs the block when the view is clicked.
package org.jetbrains.anko.sdk25.coroutines

import android.view.View

fun View.onClick(handler: (v: View?) -> Unit) = setOnClickListener(handler)
