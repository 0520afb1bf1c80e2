// Stand-in for the TradeIt SDK (not served by the registries here): an authentication callback that the broker may ask a security question.
package it.trade.model.callback;

import it.trade.model.TradeItSecurityQuestion;

public abstract class TradeItCallbackWithSecurityQuestionImpl<T> implements TradeItCallback<T> {
    private TradeItSecurityQuestion securityQuestion;

    public abstract void onSecurityQuestion(TradeItSecurityQuestion securityQuestion);

    /** Called by the SDK: keeps the question so that the answer or the cancel goes back to it. */
    public final void askSecurityQuestion(TradeItSecurityQuestion securityQuestion) {
        this.securityQuestion = securityQuestion;
        onSecurityQuestion(securityQuestion);
    }

    public void submitSecurityAnswer(String answer) {
        securityQuestion.answer(answer);
    }

    public void cancelSecurityQuestion() {
        securityQuestion.cancel();
    }
}
