/*
 * Generates input-value combinations with a sampler and evaluates each combination as a new
 * alternative up to a chosen root attribute. The constructor picks a sampler and sets up an
 * evaluator that receives the inputs through setPruneAt. Each NextEvaluation call consumes one
 * sample until the sampler reports exhaustion. Restart rewinds the sampler, the completion flag
 * and the counter.
 */
package JalriTix;

import TorvaRa.Utils;

public class DexiSamplingEvaluator
{
    DexiModel fModel;

    DexiAttribute fRoot;

    DexiList<DexiAttribute> fInputs;

    DexiEvaluator fEvaluator;

    DexiSampler fSampler;

    int fIndex;

    boolean fCompleted;

    public DexiSamplingEvaluator(DexiModel model, DexiAttribute root, DexiList<DexiAttribute> inputs, boolean sequence, int randSeed, boolean onlyDistinct) throws Throwable
    {
        fModel  = model;
        fRoot   = root;
        fInputs = DexiList.CopyList(inputs);

        // The sequential sampler takes precedence, so onlyDistinct and randSeed matter only when
        // sequence is false.
        if (sequence)
        {
            fSampler = new DexiSampler(inputs);
        }
        else if (onlyDistinct)
        {
            fSampler = new DexiRandomDistinctSampler(inputs, randSeed);
        }
        else
        {
            fSampler = new DexiRandomSampler(inputs, randSeed);
        }

        DexiEvaluator evaluator = new DexiEvaluator(fModel);
        evaluator.setEvalType(1);
        evaluator.setPruneAt(fInputs);
        fEvaluator = evaluator;

        fCompleted = false;
        fIndex     = 0;
    }

    public void Restart()
    {
        fSampler.Restart();
        fCompleted = false;
        fIndex     = 0;
    }

    public DexiAlternative NextEvaluation()
    {
        if (fCompleted)
            return null;

        int[] values = fSampler.Sample();

        // Alternatives are named by their zero-based position in the run, so the first is "0".
        DexiAlternative alt = new DexiAlternative(Utils.IntToStr(fIndex), "");

        for (int i = 0, count = fInputs.size(); i < count; i++)
        {
            DexiAttribute iAtt = fInputs.get(i);            
            // Sample positions are matched to fInputs by index.
            alt.setValue(iAtt, new DexiIntSingle(values[i]));
        }

        fEvaluator.Evaluate(alt, fRoot);

        // Completion is recorded after evaluating, so the last sample is still returned and only
        // the following call yields null.
        fCompleted = !fSampler.Next();
        ++fIndex;

        return alt;
    }

    public DexiAttribute getRoot()
    {
        return this.fRoot;
    }

    public void setRoot(DexiAttribute value)
    {
        this.fRoot = value;
    }

    public DexiList<DexiAttribute> getInputs()
    {
        return this.fInputs;
    }

    public DexiEvaluator getEvaluator()
    {
        return this.fEvaluator;
    }

    public void setEvaluator(DexiEvaluator value)
    {
        this.fEvaluator = value;
    }

    public int getSampleSize()
    {
        return this.fSampler.getSampleSize();
    }

    public int getIndex()
    {
        return this.fIndex;
    }
}
