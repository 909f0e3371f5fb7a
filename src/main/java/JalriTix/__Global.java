/*
 * Holds the library's named integer codes as public static final int constants, with no methods or
 * state. Constants are declared in small groups whose values restart from 0 or 1, so the same
 * number means different things in different groups: Basic, TermUndef, InfGain, Up and Le are all
 * 0. A value therefore has meaning only next to the group it was taken from, and code comparing
 * against these names must use that group.
 */
package JalriTix;

/**
 * Being static final ints, these are compile-time constants that Java inlines into each using
 * class, so changing a value needs every user recompiled.
 */
public class __Global {

    public static final int Basic = 0;

    public static final int Aggregate = 1;

    public static final int Linked = 2;

    /**
     * TermUndef through AggDefDet run without gaps from 0 to 8, so these nine codes form one
     * ordered range.
     */
    public static final int TermUndef = 0;

    public static final int TermDiscr = 1;

    public static final int TermCont = 2;

    public static final int TermLink = 3;

    public static final int AggUndef = 4;

    public static final int AggUndefOK = 5;

    public static final int AggUndefIncomplete = 6;

    public static final int AggDefUndet = 7;

    public static final int AggDefDet = 8;

    public static final int InfGain = 0;

    public static final int GiniGain = 1;

    public static final int Up = 0;

    public static final int Down = 1;

    public static final int Le = 0;

    public static final int Ge = 1;

    public static final int Pref = 0;

    public static final int Compact = 1;

    public static final int Split = 2;

    public static final int Certain = 0;

    public static final int Possible = 1;

    public static final int Stay = 0;

    public static final int Cycle = 1;

    public static final int NilValue = 2;

    public static final int Undefined = 3;

    public static final int Custom = 0;

    public static final int AsSet = 1;

    public static final int AsProb = 2;

    public static final int AsFuzzy = 3;

    public static final int AsFuzzyNorm = 4;

    public static final int None = 0;

    public static final int Mixed = 1;

    public static final int Discrete = 2;

    public static final int Continuous = 3;

    public static final int Null = 0;

    public static final int All = 1;

    public static final int Error = 0;

    public static final int Narrow = 1;

    public static final int Tabular = 0;

    public static final int Discretize = 1;

    public static final int Improve = 0;

    public static final int Degrade = 1;

    public static final int Proceed = 0;

    public static final int Handled = 1;

    public static final int Terminate = 2;

    public static final int Radar = 0;

    public static final int RadarGrid = 1;

    public static final int Linear = 2;

    public static final int Flat = 0;

    public static final int Recursive = 1;

    /**
     * Name through AsOffsets are distinct powers of two from 1 to 4096, so several can be ORed
     * into one int and tested with a bitwise AND; for example Name | Path | Id gives 13.
     */
    public static final int Name = 1;

    public static final int Description = 2;

    public static final int Path = 4;

    public static final int Id = 8;

    public static final int Indices = 16;

    public static final int Type = 32;

    public static final int Indent = 64;

    public static final int Level = 128;

    public static final int Scale = 256;

    public static final int Funct = 512;

    public static final int AsString = 1024;

    public static final int AsValue = 2048;

    public static final int AsOffsets = 4096;

    public static final int List = 1;

    public static final int IDs = 2;

    public static final int Distr = 0;

    public static final int Dict = 1;

    public static final int Model = 0;

    public static final int Alternatives = 1;

    public static final int Elementary = 0;

    public static final int Complex = 1;

    public static final int Bounds = 2;

    public static final int DecisionTree = 3;

    public static final int Domlem = 4;

    public static final int Ascending = 1;

    public static final int Descending = 2;

    public static final int Bad = 0;

    public static final int Neutral = 1;

    public static final int Good = 2;

    public static final int Constant = 1;

    /**
     * Zero, One and Text count from 0 to 2, and IntSingle through FltInterval continue from 2 up
     * to 7, so Text and IntSingle share the value 2.
     */
    public static final int Zero = 0;

    public static final int One = 1;

    public static final int Text = 2;

    public static final int IntSingle = 2;

    public static final int IntInterval = 3;

    public static final int IntSet = 4;

    public static final int Distribution = 5;

    public static final int FltSingle = 6;

    public static final int FltInterval = 7;

    public static final int Single = 0;

    public static final int Interval = 1;

    public static final int Set = 2;

    /**
     * LinNorm, GainRatio and ChiSquare take the odd values 1, 3 and 5, and LinNorm equals
     * GiniGain.
     */
    public static final int LinNorm = 1;

    public static final int GainRatio = 3;

    public static final int ChiSquare = 5;
}
