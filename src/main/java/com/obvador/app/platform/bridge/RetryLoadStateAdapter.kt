/*
 * By default, Paging shows this footer only in the loading and error states. Binding switches its
 * views by the state, and the retry button calls the given function.
 */
package com.obvador.app.platform.bridge

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import com.eltator.baseui.databinding.NetworkStateItemBinding

/**
 * The footer of a paged list: a spinner while the next page loads, and its error with a retry
 * button when it fails.
 */
class RetryLoadStateAdapter(private val retry: () -> Unit) : LoadStateAdapter<NetworkStateViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): NetworkStateViewHolder =
        NetworkStateViewHolder(NetworkStateItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)).also { holder ->
            holder.networkStateItemBinding.retryButton.setOnClickListener { retry() }
        }

    override fun onBindViewHolder(holder: NetworkStateViewHolder, loadState: LoadState) {
        holder.networkStateItemBinding.apply {
            progressBar.visibility = if (loadState is LoadState.Loading) View.VISIBLE else View.GONE
            val error = (loadState as? LoadState.Error)?.error
            errorMsg.visibility = if (error != null) View.VISIBLE else View.GONE
            // The button follows the message, so both show only on an error. With NotLoading, all
            // three views are gone.
            retryButton.visibility = errorMsg.visibility
            // This is null outside an error, which clears the text left by an earlier failure.
            errorMsg.text = error?.message
        }
    }
}
