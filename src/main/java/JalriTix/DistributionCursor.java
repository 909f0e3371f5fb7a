/*
 * Walks the parser's token list for ParseAsDistribution: advance moves one position forward and
 * sets the current token to null once past the end.
 */
package JalriTix;

final class DistributionCursor {
    public int tokenPos;
    public DexiValueToken currentToken;
    public DexiValueParser parser;

    public DistributionCursor() {
    }

    void advance() {
        tokenPos++;
        currentToken = tokenPos >= (parser.tokenizer.getTokens().size()) ? null : parser.tokenizer.getTokens().get(tokenPos);
    }
}
