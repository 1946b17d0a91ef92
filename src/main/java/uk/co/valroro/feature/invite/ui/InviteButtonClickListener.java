/*
 * Routes a click to the fragment's InviteFragmentVM by wrapping it in an InviteFragmentHandler and
 * passing that to runAction. The id given at construction selects handler code 0 or 1.
 */
package uk.co.valroro.feature.invite.ui;

import android.view.View;

import kotlin.reflect.KProperty;

public final class InviteButtonClickListener implements View.OnClickListener {
	public final int id;
	public final InviteFragment fragment;

	public InviteButtonClickListener(InviteFragment fragment, int id) {
		this.id = id;
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		switch(this.id) {
			case 0: {
				KProperty[] delegatedProperties = InviteFragment.bindingProperties;
				// The view model is fetched from the fragment on every click rather than stored,
				// and the handler is built around that same instance.
				InviteFragmentVM viewModel = this.fragment.getViewModel();
				viewModel.runAction(new InviteFragmentHandler(viewModel, 0));
				break;
			}
			// Every id other than 0 takes this branch, so any such listener runs the handler built
			// with 1.
			default: {
				KProperty[] delegatedProperties = InviteFragment.bindingProperties;
				InviteFragmentVM viewModel = this.fragment.getViewModel();
				viewModel.runAction(new InviteFragmentHandler(viewModel, 1));
				break;
			}
		}

	}
}
