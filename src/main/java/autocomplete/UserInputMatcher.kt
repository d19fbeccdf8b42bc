/*
 * Matches a user's command input against up to four suggestion providers and reduces the result to
 * a short ordered list. findMatches collects matches from the primary provider plus exactly one of
 * the unknown-OS, OS or default providers. If the items change during that search, findMatches
 * returns an empty set. refineSuggestions then cuts each candidate's text at word boundaries,
 * merges entries with equal text, sorts them and caps the list at MAX_SUGGESTIONS, preferring
 * suggestions that were not shown last time. Providers are installed through setters on the shared
 * instance, and any provider still null is skipped.
 */
package autocomplete

import logging.Logger
import java.util.Collections
import java.util.ConcurrentModificationException
import types.OSType

/**
 * Class for searching suggestion according to user's command input
 */
class UserInputMatcher private constructor() {

    /**
     * Orders the merged suggestions before they are capped, so it decides which ones survive the
     * cut.
     */
    private val suggestionComparator = MoveActionCallback.comparator()

    /**
     * Each of these stays null until its setter is called.
     */
    private var defaultProvider: CompletionSource? = null
    private var osProvider: CompletionSource? = null
    private var unknownOsProvider: CompletionSource? = null
    private var primaryProvider: CompletionSource? = null

    /*
     * Cuts the suggestion text at the first space after the input,
     * or with lookahead at the space after the following word.
     */
    private fun buildSuggestionText(suggestionTextEntity: MoveActionCallback, partialInput: String,
                                    lookahead: Boolean): StringBuilder {
        val outputBuilder = StringBuilder(suggestionTextEntity.toCharSequence())
        // The search starts near the end of the input inside the suggestion. For "git commit -m"
        // with startIndex 0 and input "git", it finds the space at 3, so without lookahead the
        // text becomes "git".
        var indexOfSpaceAfterCommand =
                outputBuilder.indexOf(" ", suggestionTextEntity.startIndex + partialInput.lastIndex)
        if (indexOfSpaceAfterCommand >= 0 && !lookahead) {
            outputBuilder.delete(indexOfSpaceAfterCommand, outputBuilder.length)
        } else if (indexOfSpaceAfterCommand >= 0 && lookahead) {
            // This steps past the found space, so the next search finds the space after the
            // following word. "git commit -m" becomes "git commit".
            indexOfSpaceAfterCommand++
            if (indexOfSpaceAfterCommand < outputBuilder.length) {
                val indexOfSpaceAfterOption =
                        outputBuilder.indexOf(" ", indexOfSpaceAfterCommand)
                // If no further space exists, the whole remaining text is kept.
                if (indexOfSpaceAfterOption > indexOfSpaceAfterCommand) {
                    outputBuilder.delete(indexOfSpaceAfterOption, outputBuilder.length)
                }
            }
        }
        return outputBuilder
    }

    private fun addSuggestion(aggregator: MutableMap<CharSequence, MoveActionCallback>,
                              sourceSuggestionTextEntity: MoveActionCallback, targetText: CharSequence) {
        // Suggestions are merged by their display text. The first one creates a new entity with
        // the cut text and the source's category, position and id; later ones with the same text
        // only increment that entity's count.
        if (aggregator.containsKey(targetText)) {
            val existingSuggestion = aggregator[targetText]
            existingSuggestion?.incrementCount()
        } else {
            aggregator[targetText] = MoveActionCallback(sourceSuggestionTextEntity.category,
                    targetText, sourceSuggestionTextEntity.position, sourceSuggestionTextEntity.id)
        }
    }

    /**
     * @param input probably never null user's input
     * @return found suggestions or empty list
     */
    private fun collectMatches(input: String, osType: OSType): Set<MoveActionCallback> {
        val matchedSuggestions = HashSet<MoveActionCallback>()

        // The primary provider is always searched, and exactly one other provider is added
        // depending on the OS type.
        addMatching(primaryProvider, matchedSuggestions, input)
        when(osType) {
            OSType.Unknown -> addMatching(unknownOsProvider, matchedSuggestions, input)
            else -> {
                // The default provider is the fallback whenever the OS provider is missing or has
                // no items.
                if (osProvider?.items?.isNotEmpty() == true) {
                    addMatching(osProvider, matchedSuggestions, input)
                } else {
                    addMatching(defaultProvider, matchedSuggestions, input)
                }
            }
        }

        return matchedSuggestions
    }

    private fun addMatching(provider: CompletionSource?, matchedSuggestions: MutableSet<MoveActionCallback>,
                            input: String) {
        if (provider == null) return
        for (suggestion in provider.items) {
            if (suggestion.matches(input) && !matchedSuggestions.contains(suggestion)) {
                matchedSuggestions.add(suggestion)
            }
        }
    }

    fun findMatches(input: String, osType: OSType): Set<MoveActionCallback> {
        var matchedSuggestions: Set<MoveActionCallback> = HashSet()
        try {
            matchedSuggestions = collectMatches(input, osType)
        } catch (e: ConcurrentModificationException) {
            // collectMatches threw before its result was assigned, so the caller receives the
            // empty set.
            Logger.d(e)
        }

        return matchedSuggestions
    }

    /**
     * Reduces the filtered suggestions to at most [MAX_SUGGESTIONS] unique ones.
     * If at most one unique command matches, the suggestions are extended
     * by the word that follows the input.
     */
    fun refineSuggestions(filteredSuggestions: MutableList<MoveActionCallback>, input: String,
                          prevSuggestions: List<MoveActionCallback>?): List<MoveActionCallback> {
        var predictedWord: MoveActionCallback? = null
        val uniqueCommands = HashMap<CharSequence, MoveActionCallback>(filteredSuggestions.size)
        val commandsWithoutSlang = filteredSuggestions.iterator()
        while (commandsWithoutSlang.hasNext()) {
            val commandSuggestionEntity = commandsWithoutSlang.next()
            val commandInfo = commandSuggestionEntity
            val commandText = commandInfo.toCharSequence()
            // Candidates that do not contain the input are removed from the caller's list itself.
            // The second pass below iterates only the survivors.
            if (commandText.contains(input)) {
                val outputBuilder = buildSuggestionText(commandInfo, input, false)
                // Suggestions with an id are kept by their full text. Id-less ones count only when
                // their first word equals the input exactly; for example, input "ls" and "ls -la"
                // merge into the single entry "ls".
                if (commandSuggestionEntity.id != null) {
                    addSuggestion(uniqueCommands, commandInfo, commandText)
                } else {
                    if (outputBuilder.toString() == input) {
                        addSuggestion(uniqueCommands, commandInfo, outputBuilder.toString())
                    }
                }
            } else {
                commandsWithoutSlang.remove()
            }
        }

        // When zero or one distinct command matched, the list is rebuilt with one extra word of
        // lookahead.
        if (uniqueCommands.size <= 1) {
            /* Remove whitespace on both ends */
            var left = 0
            var right = input.length - 1
            var first = true
            // First left advances past leading characters up to space, then right moves back over
            // trailing ones. "  ls " gives "ls", and an empty input skips the loop and yields "".
            while (left <= right) {
                val currentCharacter = first && input[left].toInt() <= ' '.toInt() ||
                                       !first && input[right].toInt() <= ' '.toInt()
                when(first) {
                    true -> when {
                        !currentCharacter -> first = false
                        else -> left++
                    }
                    else -> when {
                        currentCharacter -> right--
                        else -> break
                    }
                }
            }
            val cutOffPrevSuggestion = input.subSequence(left, right + 1).toString()
            var prefixToExpandBy: CharSequence? = null
            var resultSize = uniqueCommands.size
            // A lone match becomes the predicted word unless its text already equals the trimmed
            // input.
            if (resultSize == 1) {
                predictedWord = uniqueCommands.values.iterator().next()
                prefixToExpandBy = predictedWord!!.toCharSequence()
                if (prefixToExpandBy == cutOffPrevSuggestion) {
                    prefixToExpandBy = null
                    predictedWord = null
                }
            }
            // The first-pass results are discarded and replaced by the lookahead texts.
            uniqueCommands.clear()
            for (commandSuggestionEntity in filteredSuggestions) {
                // This is null whenever there is no predicted word, so the skip below never
                // applies in that case.
                val prefixId = predictedWord?.id
                val commandWord = commandSuggestionEntity.id
                val commandText = buildSuggestionText(commandSuggestionEntity, input, true).toString()
                if (commandWord == null && commandText.equals(cutOffPrevSuggestion)) {
                    continue  /* This command matches the trimmed input, skip */
                }
                if (predictedWord != null && prefixId != null &&
                        (prefixId == commandWord || commandText == prefixToExpandBy?.toString())) {
                    continue  /* This command is covered by the predicted word */
                }
                addSuggestion(uniqueCommands, commandSuggestionEntity, commandText)
            }
        }
        val refinedMatches: MutableList<MoveActionCallback> = ArrayList(uniqueCommands.values)
        Collections.sort(refinedMatches, suggestionComparator)
        var outputMatches: MutableList<MoveActionCallback> = ArrayList(refinedMatches)
        // Suggestions shown in the previous round are dropped first. With five matches and two of
        // them previous, three new ones remain. If every match was previous, the first three of
        // the sorted list are used.
        if (outputMatches.size > MAX_SUGGESTIONS) {
            /* Increase probability of appearing new suggestions */
            if (prevSuggestions != null) {
                for (prevSuggestion in prevSuggestions) {
                    if (outputMatches.contains(prevSuggestion)) {
                        outputMatches.remove(prevSuggestion)
                    }
                }
            }
            //In case there are no new suggestions show the first max suggestions
            if (outputMatches.size == 0) {
                outputMatches.addAll(refinedMatches.subList(0, MAX_SUGGESTIONS))
            } else if (outputMatches.size > MAX_SUGGESTIONS) {
                outputMatches = outputMatches.subList(0, MAX_SUGGESTIONS)
            }
        }
        // The predicted word is moved to the front. If that pushes the list to four entries, the
        // last one is dropped.
        if (predictedWord != null) {
            if (outputMatches.contains(predictedWord)) {
                outputMatches.remove(predictedWord)
            }
            outputMatches.add(0, predictedWord)
            if (outputMatches.size > MAX_SUGGESTIONS) {
                outputMatches.removeAt(outputMatches.size - 1)
            }
        }

        return outputMatches
    }

    fun setDefaultProvider(provider: CompletionSource) {
        this.defaultProvider = provider
    }

    /**
     * This provider is consulted only for known OS types and only while its item list is
     * non-empty.
     */
    fun setOsProvider(provider: CompletionSource) {
        this.osProvider = provider
    }

    fun setUnknownOsProvider(provider: CompletionSource) {
        this.unknownOsProvider = provider
    }

    fun setPrimaryProvider(provider: CompletionSource) {
        this.primaryProvider = provider
    }

    companion object {

        /**
         * Created on the first getInstance call and reused afterwards.
         */
        private var instance: UserInputMatcher? = null

        const val MAX_SUGGESTIONS = 3

        /**
         * @return singleton UserInputMatcher instance
         */
        @JvmStatic
        fun getInstance(): UserInputMatcher {
            if (instance == null) {
                instance = UserInputMatcher()
            }
            return instance!!
        }
    }
}
