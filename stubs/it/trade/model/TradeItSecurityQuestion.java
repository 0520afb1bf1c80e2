// Stand-in for the TradeIt SDK (not served by the registries here): a question the broker asks before it opens a session.
package it.trade.model;

import java.util.List;
import java.util.function.Consumer;

public class TradeItSecurityQuestion {
    private final String securityQuestion;
    private final List<String> securityQuestionOptions;
    private final Consumer<String> onAnswer;
    private final Runnable onCancel;

    /** Options is empty for a question answered with free text. */
    public TradeItSecurityQuestion(String securityQuestion, List<String> securityQuestionOptions,
                                   Consumer<String> onAnswer, Runnable onCancel) {
        this.securityQuestion = securityQuestion;
        this.securityQuestionOptions = securityQuestionOptions;
        this.onAnswer = onAnswer;
        this.onCancel = onCancel;
    }

    public String getSecurityQuestion() {
        return securityQuestion;
    }

    public List<String> getSecurityQuestionOptions() {
        return securityQuestionOptions;
    }

    public void answer(String answer) {
        onAnswer.accept(answer);
    }

    public void cancel() {
        onCancel.run();
    }
}
