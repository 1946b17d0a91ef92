/*
 * Turns a click on the change-name dialog into a display-name update request. The typed text is
 * read from the fragment's nameInput and checked by the validator. Only a passing, non-null name
 * reaches the view model's repository. The repository's Single is mapped twice and then subscribed
 * with separate success and error handlers. The subscription is added to the view model's
 * disposables.
 */
package uk.co.valroro.feature.settings.ui.name;

import android.text.Editable;
import android.view.View;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.operators.single.SingleMap;
import io.reactivex.rxkotlin.DisposableKt;
import io.reactivex.rxkotlin.SubscribersKt;

import timber.log.Timber;

import uk.co.valroro.feature.account.ui.onboarding.UsernameValidator;
import uk.co.valroro.feature.paywall.ui.PaywallLambdaDispatcher;
import uk.co.valroro.feature.purchase.data.RoutingFunction;
import uk.co.valroro.feature.purchase.data.RoutingLambda;
import uk.co.valroro.feature.purchase.data.verify.CallbackAdapter;

public final class ChangeNameClickListener implements View.OnClickListener {
  public final UsernameValidator validator;

  public final ChangeNameDialogFragment fragment;

  public ChangeNameClickListener(UsernameValidator validator, ChangeNameDialogFragment fragment) {
    super();
    this.fragment = fragment;
    this.validator = validator;
  }

  @Override
  public final void onClick(View v) {
    // Stays null if the input view or its text is missing; the validator still receives that null.
    String name = null;
    if ((fragment.nameInput) != null) {
      Editable text = fragment.nameInput.getText();
      if (text != null) {
        name = text.toString();
      }
    }
    if (validator.validate(name)) {
      ChangeNameDialogVM viewModel = (ChangeNameDialogVM) fragment.viewModelLazy.getValue();
      // A null name that passed validation sends no request.
      if (name != null) {
        Single single = viewModel.repository.changeDisplayName(name);
        // Function reference to viewModel.handleHttpResponse, which per the signature string maps
        // a retrofit2 Response to a ChangeDisplayNameResponseDto.
        ChangeNameDialogVM$updateName$1 updateNameFunction = new ChangeNameDialogVM$updateName$1(
            1,
            viewModel,
            ChangeNameDialogVM.class,
            "handleHttpResponse",
            "handleHttpResponse(Lretrofit2/Response;)Luk/co/valroro/feature/account/data/ChangeDisplayNameResponseDto;",
            0
        );
        RoutingFunction functionField = new RoutingFunction(updateNameFunction, 2);
        single = new SingleMap<>(single, functionField);
        RoutingLambda routingLambda = new RoutingLambda(13);
        CallbackAdapter callbackAdapter = new CallbackAdapter(routingLambda, 21);
        single = new SingleMap<>(single, callbackAdapter);
        PaywallLambdaDispatcher errorHandler = new PaywallLambdaDispatcher(viewModel, 28);
        NameChangeResponseHandler successHandler = new NameChangeResponseHandler(
            viewModel,
            name
        );
        // errorHandler fills the onError slot of subscribeBy and successHandler the onSuccess
        // slot.
        Disposable disposable = SubscribersKt.subscribeBy(
            single
                .g(AndroidSchedulers.mainThread()),
            errorHandler,
            successHandler
        );
        // Disposing viewModel.disposables therefore cancels a request still in flight.
        DisposableKt.plusAssign(viewModel.disposables, disposable);
      }
    } else {
      Timber.Forest.tag("ChangeNameDialogFragment");
    }
  }
}
