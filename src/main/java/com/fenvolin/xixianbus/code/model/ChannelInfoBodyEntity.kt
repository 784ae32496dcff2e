/*
 * Adds a constructor-given itemType to ChannelInfoBody so MultiItemEntity-based list adapters can
 * choose a layout.
 */
package com.fenvolin.xixianbus.code.model

import com.jalrodex.TQR.accountcodelib.model.body.ChannelInfoBody

import com.chad.library.adapter.base.entity.MultiItemEntity

class ChannelInfoBodyEntity(override val itemType: Int) : ChannelInfoBody(), MultiItemEntity
