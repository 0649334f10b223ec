/*
 * RecyclerView holder keeping a network-state item binding, whose root becomes the item view.
 */
package com.obvador.app.platform.bridge

import androidx.recyclerview.widget.RecyclerView

import com.eltator.baseui.databinding.NetworkStateItemBinding

class NetworkStateViewHolder(val networkStateItemBinding: NetworkStateItemBinding) :
  RecyclerView.ViewHolder(networkStateItemBinding.root)
