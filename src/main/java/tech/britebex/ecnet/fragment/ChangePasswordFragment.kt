/*
 * Lets the user set a new password, either on first use with no current password or as a regular
 * change that needs it, selected by the is_first argument. Clicking mChangePassword checks that
 * the fields are filled and matching, then calls changePassword on the shared NetworkBuilder in
 * mode 0 or mode 1. Because the fragment registers itself as the builder's request listener,
 * replies come back through onNetworkRequestCompleted. On a successful reply it saves the new
 * password in the stored login record and asks the host activity to show "home"; otherwise it
 * shows a status dialog.
 */
package tech.britebex.ecnet.fragment

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.onurkaganaldemir.ktoastlib.KToast

import kotlinx.android.synthetic.main.fragment_change.view.*

import tech.britebex.ecnet.R
import tech.britebex.ecnet.constants.Constants
import tech.britebex.ecnet.dbmanage.insertOrUpdate
import tech.britebex.ecnet.dbmanage.queryFirst
import tech.britebex.ecnet.dialog.StatusDialogFragment
import tech.britebex.ecnet.extensions.checkIfEmpty
import tech.britebex.ecnet.extensions.parseText
import tech.britebex.ecnet.extensions.showSnackBar
import tech.britebex.ecnet.listener.OnFragmentInteractionListener
import tech.britebex.ecnet.listener.OnNetworkResponseListener
import tech.britebex.ecnet.network.NetworkBuilder
import tech.britebex.ecnet.network.models.ChangePasswordPojo
import tech.britebex.ecnet.network.models.LoginRealmModel
import tech.britebex.ecnet.network.models.MessagePojo
import tech.britebex.ecnet.network.models.Password

class ChangePasswordFragment : Fragment(), OnNetworkResponseListener {
	companion object {
		/**
		 * Stores the is_first flag in the arguments; onCreateView and the click handler read it
		 * through arguments!!, so a fragment built without this factory throws there.
		 */
		@JvmStatic
		fun newInstance(isFirst: Boolean) =
				ChangePasswordFragment().apply {
					arguments = Bundle().also {
						it.putBoolean("is_first", isFirst)
					}
				}
	}

	/**
	 * @param viewOfLayout allows to access view elements in the fragment
	 * @param listener passes commands from the fragment to the main activity
	 * @param networkBuilder makes network requests
	 */
	private lateinit var viewOfLayout : View
	/**
	 * Set only after a successful response, from the first stored LoginRealmModel.
	 */
	private lateinit var loginData : LoginRealmModel
	private var listener: OnFragmentInteractionListener? = null
	private val networkBuilder : NetworkBuilder by lazy { NetworkBuilder.getInstance() }

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		viewOfLayout = inflater.inflate(R.layout.fragment_change, container, false)
		// The builder needs the activity and this fragment as its listener before any request, so
		// responses reach onNetworkRequestCompleted.
		networkBuilder.setActivity(activity!!)
		networkBuilder.setRequestListener(this)
		// On first use the current-password field is hidden, since that path never reads it.
		if (arguments!!.getBoolean("is_first")) viewOfLayout.mCurrentPasswordLayout.visibility = View.GONE
		else viewOfLayout.mCurrentPasswordLayout.visibility = View.VISIBLE
		viewOfLayout.mChangePassword.setOnClickListener {
			if (checkIfEmpty(viewOfLayout.mConfirmPassword, viewOfLayout.mNewPassword))
				showSnackBar("Please check fields are not empty")
			else {
				val newPassword = viewOfLayout.mNewPassword.parseText()
				val confirmPassword = viewOfLayout.mConfirmPassword.parseText()
				when {
					newPassword != confirmPassword ->
						KToast.errorToast(activity, "passwords not matching", Gravity.BOTTOM, 1000)
					// First-use path: mode 0 passes the confirm and new passwords directly, with
					// no current password and no request body.
					arguments!!.getBoolean("is_first") -> networkBuilder.changePassword(0,confirmPassword,newPassword)
					else ->
						if (checkIfEmpty(viewOfLayout.mCurrentPassword))
							KToast.warningToast(activity!!, "Current password field can't be " + "empty", Gravity.BOTTOM, 1000)
						else {
							// Password takes current, new and confirm in that order; it is wrapped
							// in ChangePasswordPojo for mode 1, with the two plain arguments left
							// null.
							val password = Password(viewOfLayout.mCurrentPassword.parseText(),newPassword,confirmPassword)
							networkBuilder.changePassword(1,null,null, ChangePasswordPojo(password))
						}
				}
			}
		}
		return viewOfLayout
	}

	override fun onNetworkRequestCompleted(status: Int, type: String, response: Any) {
		if (status == Constants.RESPONSE_SUCCESS){
			// Each success response re-reads the stored login record; if queryFirst returns null,
			// the !! throws here.
			loginData = LoginRealmModel().queryFirst()!!
			when (type) {
				"api/hard-reset-agent" ->
					if (response as String == "1") {
						KToast.successToast(activity, "Password changed successfully", Gravity.BOTTOM, 1000)
						// The record is saved with primary key 0, and the password is read again
						// from the new-password field rather than from the request.
						loginData.primaryKey = 0
						loginData.password = viewOfLayout.mNewPassword.parseText()
						loginData.insertOrUpdate()
						listener!!.onFragmentInteraction("home")
					} else StatusDialogFragment.newInstance(childFragmentManager,"4","Failed to change password")
				"api/agent/check-password" ->
					if ((response as MessagePojo).status == "1") {
						KToast.successToast(activity, "Password changed successfully", Gravity.BOTTOM, 1000)
						loginData.primaryKey = 0
						loginData.password = viewOfLayout.mNewPassword.parseText()
						loginData.insertOrUpdate()
						listener!!.onFragmentInteraction("home")
					} else StatusDialogFragment.newInstance(childFragmentManager,"4","Failed to change password")
			}
		}
	}

	override fun onAttach(context: Context) {
		super.onAttach(context)
		// The listener stays null unless the host activity implements
		// OnFragmentInteractionListener.
		if (context is OnFragmentInteractionListener) {
			listener = context
		}
	}

	override fun onDetach() {
		super.onDetach()
		listener = null
		// The builder is shared, so disposeAll runs when detaching, after the listener is cleared.
		networkBuilder.disposeAll()
	}
}
