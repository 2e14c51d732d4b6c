/*
 * Shows the signed-in user's invite link and lets them copy it, open a QR code screen, or invite
 * phone contacts once contacts permission is granted. When the view is created, the actions are
 * disabled, the view model is asked to fetch the stored link, and its inviteLiveData is observed.
 * If the stored link is empty or on an older domain, a new link is built with the AppsFlyer
 * LinkGenerator and passed to the view model's post or put call. The inviteLink field is written
 * by that observer and by the generator callback, and read by the copy, QR code and share actions.
 */
package social.tsu.android.ui.user_profile.invite_friends

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.appsflyer.CreateOneLinkHttpTask
import com.appsflyer.share.LinkGenerator
import com.appsflyer.share.ShareInviteHelper
import com.jakewharton.rxbinding3.view.clicks
import app.ui.ContactsViewModel
import dagger.android.support.DaggerFragment
import app.resource.Result
import app.databinding.InviteFriendsFragmentBinding
import invitefriends.InviteFriendsFragmentArgs
import invitefriends.InviteFriendsFragmentDirections
import invitefriends.InviteLinkViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import app.logging.AppLog
import app.chat.UserSession
import social.tsu.android.R
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.isNetworkConnected
import social.tsu.android.utils.extensions.checkContactsPermission as requestContactsPermission
import social.tsu.android.utils.extensions.show
import social.tsu.android.utils.extensions.showConnectivityIssues
import social.tsu.android.utils.extensions.showToast as showErrorRes
import social.tsu.android.utils.extensions.showMessageRes

class InviteFriendsFragment : DaggerFragment() {

    companion object {
        private val TAG = InviteFriendsFragment::class.java.simpleName
        /**
         * Request code that onRequestPermissionsResult compares against; it is also passed to the
         * contacts-permission extension.
         */
        private const val PERMISSION_READ_CONTACTS_REQUEST_CODE = 100
    }

    /**
     * Non-null only between onCreateView and onDestroyView, so binder throws if it is read outside
     * that window.
     */
    private var binding: InviteFriendsFragmentBinding? = null
    private val binder: InviteFriendsFragmentBinding
        get() = binding!!

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Both view models come from the injected factory, so neither may be touched before injection
     * has run.
     */
    private val inviteViewModel by viewModels<InviteLinkViewModel> { viewModelFactory }
    private val shareViewModel by viewModels<ContactsViewModel> { viewModelFactory }

    /**
     * Stays empty until a fetched or generated link arrives; while it is empty, the QR code and
     * share actions do nothing useful.
     */
    private var inviteLink = ""
    private val args: InviteFriendsFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = InviteFriendsFragmentBinding.inflate(inflater, container, false)
        return binder.root
    }

    override fun onDestroyView() {
        // Dropped before super so the fragment holds no reference to the destroyed view hierarchy.
        binding = null
        super.onDestroyView()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // An empty grantResults means the request was interrupted, so neither handler runs; only
        // the first result is checked.
        if (requestCode == PERMISSION_READ_CONTACTS_REQUEST_CODE && grantResults.isNotEmpty()) {
            if (grantResults.first() == PackageManager.PERMISSION_GRANTED) {
                onAcceptPermission()
            } else {
                onDenyPermission()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindClickListeners()
        // Must run after bindClickListeners, because attaching click listeners makes the copy view
        // clickable again.
        setActionsEnabled(false)
        if (requireActivity().isNetworkConnected()) {
            // Without a network the fetch is never started, so the actions stay disabled and no
            // progress is shown.
            inviteViewModel.fetchInviteLink2()
        } else {
            requireActivity().showConnectivityIssues()
        }
        inviteViewModel.inviteLiveData.observe(viewLifecycleOwner) {
            onLinkStateChanged(it)
        }

        // TextUtils.isEmpty treats null and "" alike, so tracking happens only for a real source
        // value.
        if (!TextUtils.isEmpty(args.deepLinkSource)) {
            inviteViewModel.trackSource(args.deepLinkSource)
        }
    }

    /**
     * With throttleFirst, taps at 0s, 1s and 2.5s copy once, and a tap at 3.2s copies again; the
     * link is read at tap time, not at binding time.
     */
    @SuppressLint("CheckResult")
    private fun bindClickListeners() {
        // throttled so repeated taps don't copy the link several times
        binder.copyLinkTextView.clicks()
            .throttleFirst(3L, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { copyToClipboard(inviteLink) }
        binder.qrCodeButton.setOnClickListener { onQrCodeClicked(it) }
        binder.inviteContactButton.setOnClickListener { onInviteByContactsClicked(it) }
        // This button requests contacts permission exactly like inviteContactButton.
        binder.allowAccessToContactsButton.setOnClickListener { onInviteByLinkClicked(it) }
    }

    /**
     * Loading shows the spinner. Success either shows the link or starts generating a replacement,
     * and the spinner stays up while a replacement is generated. Failure disables the actions.
     */
    private fun onLinkStateChanged(result: Result<String>) {
        when (result) {
            is Result.Success -> {
                inviteLink = result.data

                // An empty stored link means none exists yet, so a new one is created with POST.
                if (inviteLink.isEmpty()) {
                    generateAndPostLink(LinkMethod.POST)
                } else if (inviteLink.contains("tsusocial.page.link", true) || inviteLink.contains("invite.tsu.social", true)) {
                    generateAndPostLink(LinkMethod.PUT)
                } else {
                    binder.inviteUrlTextView.text = inviteLink
                    setActionsEnabled(true)
                    binder.progressBar.hide()
                }
            }
            is Result.Failure -> {
                AppLog.exception(TAG, "Error occurred fetching invite", result.throwable)

                binder.progressBar.hide()
                binder.inviteMessage.text = getString(R.string.general_error)
                setActionsEnabled(false)
            }
            is Result.Loading -> {
                binder.progressBar.show()
            }
        }
    }

    private fun copyToClipboard(text: String) {
        val context = context ?: return
        // The cast assumes the service lookup returns a ClipboardManager.
        val clipboard = ContextCompat.getSystemService(context, ClipboardManager::class.java) as ClipboardManager
        val clip = ClipData.newPlainText("text", text)
        clipboard.setPrimaryClip(clip)

        showMessageRes(R.string.invite_friends_copy_invite_link_snack)
    }

    private fun onQrCodeClicked(view: View) {
        inviteViewModel.trackEvent("onboarding_promots_invitefriends_QRcode_button")
        val userName = UserSession.referrerName ?: ""
        val pictureUrl = UserSession.getPictureUrl() ?: ""
        // Navigation needs all three values to be non-empty, because the QR screen receives them
        // as arguments.
        if (userName.isNotEmpty() && pictureUrl.isNotEmpty() && inviteLink.isNotEmpty()) {
            findNavController().navigate(InviteFriendsFragmentDirections.actionToOpenQrCode(inviteLink, userName, pictureUrl))
        } else {
            showErrorRes(R.string.generic_error_message)
        }
    }

    private fun onInviteByContactsClicked(view: View) {
        requestContactsPermission()
    }

    private fun onInviteByLinkClicked(view: View) {
        requestContactsPermission()
    }

    /**
     * allowAccessToContactsButton is never disabled here, so permission can be requested before a
     * link exists.
     */
    private fun setActionsEnabled(enabled: Boolean) {
        setLinkTextEnabled(enabled)
        binder.inviteContactButton.isEnabled = enabled
        binder.qrCodeButton.isEnabled = enabled
    }

    private fun setLinkTextEnabled(enabled: Boolean) {
        binder.copyLinkTextView.apply {
            isClickable = enabled
            isFocusable = enabled
            setTextColor(getColor(if (enabled) R.color.tsu_green else R.color.tsu_grey))
        }
    }

    private fun getColor(colorRes: Int): Int {
        return ContextCompat.getColor(requireContext(), colorRes)
    }

    // a link that still carries query parameters was not shortened
    private fun isLongLink(link: String): Boolean {
        return runCatching {
            Uri.parse(link).queryParameterNames.isNotEmpty()
        }.getOrNull() == true
    }

    private fun onAcceptPermission() {
        shareViewModel.uploadContacts(1)
        // After a grant, the contacts upload starts even if navigateToShare then returns without
        // navigating.
        navigateToShare()
    }

    private fun onDenyPermission() {
        // On denial the permission prompt group is swapped for the invite-contacts group.
        binder.contactPermissionUiGroup.hide()
        binder.inviteContactUiGroup.show()
    }

    private fun requestContactsPermission() {
        // Passes both handlers along with the request code; a system dialog result also comes back
        // through onRequestPermissionsResult.
        requestContactsPermission(PERMISSION_READ_CONTACTS_REQUEST_CODE, this::onAcceptPermission, this::onDenyPermission)
    }

    private fun navigateToShare() {
        // Navigation is skipped silently if the referrer name is null or no link is known yet.
        val userName = UserSession.referrerName ?: return
        if (inviteLink.isNotEmpty()) {
            findNavController().navigate(InviteFriendsFragmentDirections.actionToInviteContacts(inviteLink, userName))
        }
    }

    private fun generateAndPostLink(method: LinkMethod){
        AppLog.debug(TAG, "generateAndPostLink()")

        // always generate a link with af_custom_shortlink param, to try to generate a short link
        generateLink(true) { firstTryLink ->
            AppLog.debug(TAG, "linkCreatedCallback() - firstTryLink:$firstTryLink")

            // A first link that still has query parameters is treated as unshortened, so
            // generation is retried without the custom short link.
            if(isLongLink(firstTryLink)){
                AppLog.debug(TAG, "generated link is a LONG link")

                // a short link was not generated.
                // try to generate a new one, without a af_custom_shortlink param
                AppLog.debug(TAG, "try to generate a new one, without a af_custom_shortlink param")
                // The result of the second attempt is posted or put whether or not it is short.
                generateLink(false) { secondTryLink ->
                    AppLog.debug(TAG, "linkCreatedCallback() - secondTryLink:$secondTryLink")

                    when(method){
                        LinkMethod.POST -> {
                            inviteViewModel.postInviteLink(secondTryLink)
                        }
                        LinkMethod.PUT -> {
                            inviteViewModel.putInviteLink(secondTryLink)
                        }
                    }
                }
            } else if(firstTryLink.isNotEmpty()) {
                // a short link was generated.
                AppLog.debug(TAG, "generated link is a SHORT link")
                when(method){
                    LinkMethod.POST -> {
                        inviteViewModel.postInviteLink(firstTryLink)
                    }
                    LinkMethod.PUT -> {
                        inviteViewModel.putInviteLink(firstTryLink)
                    }
                }
            }
        }
    }

    /**
     * Returns without calling back when the fragment is detached or any session field is null, so
     * nothing is posted and the spinner keeps showing.
     */
    private fun generateLink(useShortLink: Boolean, callback: (String) -> Unit) {
        val activity = activity ?: return
        if ( UserSession.userId == null || UserSession.referrerName == null || UserSession.getPictureUrl() == null ){
            return
        }

        AppLog.debug(TAG, "generateLink(useShortLink:$useShortLink)")
        val linkGenerator: LinkGenerator = ShareInviteHelper.generateInviteUrl(activity)
        linkGenerator.setChannel("tsu")
        // The campaign, customer ID, UID and deep_link_value all carry the same user ID string.
        linkGenerator.setCampaign(UserSession.userId.toString())
        linkGenerator.setBrandDomain("join.displaysocial.com")
        linkGenerator.setReferrerName(UserSession.referrerName)
        // referrer UID
        linkGenerator.setReferrerCustomerId(UserSession.userId.toString())
        linkGenerator.setReferrerUID(UserSession.userId.toString())
        linkGenerator.setReferrerImageURL(UserSession.getPictureUrl())

        linkGenerator.addParameter("is_retargeting", "true");
        linkGenerator.addParameter("deep_link_value", UserSession.userId.toString());

        if(useShortLink){
            // The referrer name is requested as the custom short path for the link.
            linkGenerator.addParameter("af_custom_shortlink", UserSession.referrerName);
        }

        linkGenerator.generateLink(activity, object :
            CreateOneLinkHttpTask.ResponseListener {
            override fun onResponse(link: String) {
                AppLog.debug(TAG, "onResponse() - link:$link")
                // Every response, including an empty one, overwrites inviteLink before the
                // callback; the displayed URL text is not updated here.
                inviteLink = link
                if(link.isNotEmpty()){
                    callback.invoke(link)
                }
            }

            // On an error the callback is never invoked, so no link is posted or put.
            override fun onResponseError(error: String) {
                AppLog.error(TAG, "CreateOneLinkHttpTask - onResponseError()\n error:$error")
            }
        })
    }

    /**
     * POST creates a link when none exists; PUT replaces one that is on an older domain.
     */
    private enum class LinkMethod {
        POST, PUT
    }

}
