/*
 * Fills one contact row with an avatar, name, phone number and an invite button. The button's look
 * depends on the contact's own invited flag first, then on the per-row selected flag supplied by
 * the adapter. Its click action depends on the holder-wide invited flag given at construction.
 * Every bind resets the same set of button properties and replaces the click listener, so a
 * recycled row keeps nothing from its previous contact.
 */
package app.contacts

import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.model.Contact
import app.feed.nav.ViewIds
import app.suggested.SuggestedItemListener
import cn.gavinliu.android.lib.shapedimageview.ShapedImageView
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import social.tsu.android.R

class ContactViewHolder(
    private val view: View,
    private val onItemClickListener: SuggestedItemListener,
    private val invited: Boolean
) : RecyclerView.ViewHolder(view) {

    fun bind(contact: Contact, selected: Boolean) {
        // An empty photo string skips Glide entirely; otherwise a failed or pending load also
        // falls back to the same default drawable.
        if (contact.photo.isEmpty()) {
            view.findViewById<ShapedImageView>(ViewIds.avatar).setImageResource(R.drawable.user)

        }
        else {
        Glide.with(view.context)
            .load(Uri.parse(contact.photo))
            .placeholder(R.drawable.user)
            .error(R.drawable.user)
            .into(view.findViewById<ShapedImageView>(ViewIds.avatar))
        }


        view.findViewById<ShapedImageView>(ViewIds.avatar).setShapeMode(2)
        view.findViewById<TextView>(ViewIds.name).text = contact.name

        try{
            // With a null default region, libphonenumber only parses numbers written with a
            // leading plus and country code, such as "+14155552671" formatting to "+1
            // 415-555-2671"; anything else throws and the raw stored string is shown instead.
            val phoneNumberUtil = PhoneNumberUtil.createInstance(view.context)
            val phoneNumber = phoneNumberUtil.parse(contact.phone,null)
            val formattedNumber = phoneNumberUtil.format(phoneNumber,PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
            view.findViewById<TextView>(ViewIds.phone).text = formattedNumber
        }catch(e: Exception){
            view.findViewById<TextView>(ViewIds.phone).text = contact.phone
        }

        // All three branches set tint, text, icon, icon tint, text colour and enabled state, so
        // none of them inherits styling from a recycled row. A contact already marked invited gets
        // a disabled button, so the listener set below never fires for it.
        if (contact.invited){
            val button = view.findViewById<MaterialButton>(ViewIds.inviteButton)
            button.backgroundTintList =
                ColorStateList.valueOf(ContextCompat.getColor(button.context, R.color.profileButtonSecondary))
            button.setText(R.string.invited)
            button.icon = ContextCompat.getDrawable(button.context, R.drawable.ic_check_active)
            button.iconTint =
                ColorStateList.valueOf(ContextCompat.getColor(button.context, R.color.tsu_green))
            button.setTextColor(ContextCompat.getColor(button.context, R.color.tsu_green))
            button.isEnabled= false
        }
        else{
            if (selected){
                val button = view.findViewById<MaterialButton>(ViewIds.inviteButton)
                button.backgroundTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(button.context, R.color.profileButtonSecondary))
                // The holder-wide invited flag only changes the label of a selected row; colours
                // and icon are the same either way.
                if(!invited){
                    button.setText(R.string.selected)
                }else{
                    button.setText(R.string.invited)
                }
                button.icon = ContextCompat.getDrawable(button.context, R.drawable.ic_check_active)
                button.iconTint =
                    ColorStateList.valueOf(ContextCompat.getColor(button.context, R.color.tsu_green))
                button.setTextColor(
                    ContextCompat.getColor(button.context, R.color.tsu_green))
                button.isEnabled = true
            }else{
                val button = view.findViewById<MaterialButton>(ViewIds.inviteButton)
                button.backgroundTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(button.context, R.color.tsu_green))
                button.setText(R.string.invite)
                button.icon = ContextCompat.getDrawable(button.context, R.drawable.ic_add)
                button.iconTint = ColorStateList.valueOf(
                    ContextCompat.getColor(button.context, R.color.profileButtonSecondary))
                button.setTextColor(Color.BLACK)
                button.isEnabled = true
            }
        }
        // The selected value is captured when bind runs, so clicks act on the state from the last
        // bind. In invited mode a click reports only unselected rows and does nothing for selected
        // ones. Otherwise a selected row reports onContactSelected and an unselected row reports
        // onContactDismissed.
        if(invited){
            view.findViewById<MaterialButton>(ViewIds.inviteButton)
                .setOnClickListener {
                    if (!selected) {
                        onItemClickListener.onContactInvited(contact)
                    }
                }
        }
        else{
            view.findViewById<MaterialButton>(ViewIds.inviteButton)
                .setOnClickListener {
                    if (selected) {
                        onItemClickListener.onContactSelected(contact)
                    }else {
                        onItemClickListener.onContactDismissed(contact)
                    }
                }
        }

    }

}
