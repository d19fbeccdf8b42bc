package autocomplete;

import java.util.List;

/** A list of command suggestions that UserInputMatcher searches: typed history or a dictionary. */
public interface CompletionSource {

    List<MoveActionCallback> getItems();
}
