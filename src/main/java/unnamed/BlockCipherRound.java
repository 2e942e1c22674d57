/*
 * Evaluates a fixed boolean circuit over the fields of a shared CipherState. Every step is AND,
 * OR, XOR or NOT, so each bit position of those fields is computed independently and the same
 * circuit runs in parallel across all bits of the words. processBlock is one straight-line
 * sequence of reads and writes on the engine. Field names are reused as temporaries, so each line
 * sees whatever the lines before it left, and the order of statements is part of the computation.
 * A recurring step XORs a freshly built value into a field such as T, j, D, ai or N, which is how
 * fields take their new values. No synchronisation is done, so two calls sharing one engine at the
 * same time would interleave their reads and writes.
 */
package unnamed;

/**
 * Holds a single CipherState and applies one fixed sequence of bitwise updates to it each time
 * processBlock runs; it keeps no state of its own beyond that reference.
 */
final class BlockCipherRound implements BlockTransform {

	/**
	 * The state that every step reads and writes. Only the constructor assigns it, so one instance
	 * always updates the same engine.
	 */
	private CipherState	engine;

	/**
	 * Keeps the given reference without copying it, so changes made by processBlock are visible to
	 * anyone else holding the same CipherState. A null engine is accepted here and fails with a
	 * NullPointerException only on the first field access in processBlock.
	 */
	BlockCipherRound(CipherState engine) {
		this.engine = engine;

	}

	/**
	 * Runs the whole update as straight-line code with no branches or loops, so the sequence of
	 * field accesses is identical on every call. Its entire effect is the rewriting of engine's
	 * fields.
	 */
	@Override
	public final void transform(byte[] in, byte[] out) {
		engine.ap = ~engine.I & engine.ap;
		engine.ap ^= engine.bJ;
		engine.ap |= engine.bb;
		engine.ap ^= engine.ar;
		// am and then T take the chained result by XOR, so T flips wherever ap combined with the
		// old am is set. T is changed again near the end of the method from a different value.
		engine.am ^= engine.ap;
		engine.T ^= engine.am;
		// Same shape as the ap chain, now for bk: OR, XOR, OR, XOR with fields read at their
		// incoming values. The result is then folded into aS and, after masking with k, into R.
		engine.bk |= engine.c;
		engine.bk ^= engine.aQ;
		engine.bk |= engine.I;
		engine.bk ^= engine.bW;
		engine.aS ^= engine.bk;
		engine.aS &= engine.k;
		engine.aS ^= engine.bL;
		engine.R ^= engine.aS;
		// E gets its first update of the method here. Every read of E from now until its second
		// update by ci sees this value, which is why E must be written before the masks built from
		// it.
		engine.aA ^= engine.bm;
		engine.E ^= engine.aA;
		// aA = E & a is the first of many masks built from E, a, ak and ac. bm, aS and bL below
		// all start from it, so aA must not be reassigned before they are computed.
		engine.aA = engine.E & engine.a;
		engine.bm = engine.ak & ~engine.aA;
		engine.aS = engine.ak & engine.aA;
		// bL becomes ac & ~(ak & aA). For example, ac = 1, ak = 1 and aA = 1 give ak & aA = 1 and
		// bL = 0.
		engine.bL = engine.ak & engine.aA;
		engine.bL = engine.ac & ~engine.bL;
		engine.bk = engine.ac & engine.aA;
		engine.bW = engine.a & ~engine.aA;
		// The same value ak & ~bW goes into aQ, am and ap because each copy is altered differently
		// later. bW is overwritten with that value last, since the earlier copies need its old
		// contents.
		engine.aQ = engine.ak & ~engine.bW;
		engine.am = engine.ak & ~engine.bW;
		engine.am ^= engine.E;
		engine.ap = engine.ak & ~engine.bW;
		engine.ap ^= engine.aA;
		engine.ap |= engine.ac;
		engine.bW = engine.ak & ~engine.bW;
		// ar and bJ are built from E combined with ce, ch, M, be and g. ar is rebuilt again just
		// below from ce & ~E, so bJ must take the first ar before that happens.
		engine.ar = engine.E | engine.ce;
		engine.ar ^= engine.ch;
		engine.ar ^= engine.M;
		engine.bJ = engine.be & ~engine.E;
		engine.bJ &= engine.M;
		engine.bJ ^= engine.ch;
		engine.bJ &= ~engine.g;
		engine.bJ ^= engine.ar;
		engine.ar = engine.ce & ~engine.E;
		engine.ar ^= engine.ah;
		engine.ar &= engine.M;
		// aT = E | a feeds two routes. aJ becomes (ak & ~aT) ^ aT, which equals ak | aT: where aT
		// is 1 the result is 1, otherwise it is ak. The next step then keeps only the bits of ac
		// outside that union.
		engine.aT = engine.E | engine.a;
		engine.aJ = engine.ak & ~engine.aT;
		engine.aJ ^= engine.aT;
		engine.aJ = engine.ac & ~engine.aJ;
		engine.bh = engine.ak & engine.aT;
		engine.bh ^= engine.E;
		engine.bk ^= engine.bh;
		engine.bk |= engine.M;
		engine.bh = engine.ac & engine.bh;
		engine.cg = engine.aT | engine.ac;
		engine.bm ^= engine.aT;
		engine.aT = engine.bm ^ engine.ac;
		// s = E & ~a here, and later aT = E ^ a and bR = a & ~E, separate the cases of each bit
		// pair of E and a. Most temporaries in this stretch are these masks ANDed with ak or ac.
		engine.s = engine.E & ~engine.a;
		engine.bW ^= engine.s;
		engine.bW = ~engine.ac & engine.bW;
		engine.bW ^= engine.bX;
		engine.bA = engine.s ^ engine.ak;
		engine.bh ^= engine.bA;
		engine.bA = engine.s & ~engine.ac;
		engine.bA ^= engine.bm;
		engine.bA |= engine.M;
		engine.aS ^= engine.s;
		engine.bm = engine.ak & engine.s;
		engine.bm ^= engine.aA;
		engine.bm = engine.ac & ~engine.bm;
		engine.bm ^= engine.aS;
		engine.bm = ~engine.M & engine.bm;
		engine.bm ^= engine.aT;
		engine.s = engine.ak & engine.s;
		engine.aT = engine.E ^ engine.a;
		engine.s ^= engine.aT;
		engine.ap ^= engine.s;
		engine.ap = ~engine.M & engine.ap;
		engine.aS = engine.ak & engine.aT;
		engine.aS ^= engine.aA;
		engine.aV = engine.ak & ~engine.aT;
		engine.aV ^= engine.aA;
		// The pair of steps gives ai ^ (ai & ~E), which equals ai & E. For ai = 1, E = 0 the first
		// step gives 1 and the XOR clears it; for ai = 1, E = 1 the first step gives 0 and the XOR
		// keeps 1.
		engine.aA = engine.ai & ~engine.E;
		engine.aA = engine.ai ^ engine.aA;
		engine.aA &= engine.M;
		engine.aA = engine.E ^ engine.aA;
		engine.aA &= ~engine.g;
		engine.aA = engine.E ^ engine.aA;
		engine.aA = engine.o & ~engine.aA;
		engine.bR = engine.a & ~engine.E;
		engine.bO = engine.ak & engine.bR;
		engine.ao = engine.ac & ~engine.bO;
		engine.ao ^= engine.am;
		engine.ao |= engine.M;
		engine.ao ^= engine.bh;
		engine.bO = engine.ac & engine.bO;
		engine.bO ^= engine.aV;
		engine.aV = engine.ak & engine.bR;
		engine.aV ^= engine.aT;
		engine.bL = engine.aV ^ engine.bL;
		engine.bL |= engine.M;
		engine.aV = engine.ak & engine.bR;
		// (ak & bR) ^ bR equals bR & ~ak. For bR = 1, ak = 1 this gives 1 ^ 1 = 0, and for bR = 1,
		// ak = 0 it gives 0 ^ 1 = 1. The result is then masked by ac and mixed with s.
		engine.aV ^= engine.bR;
		engine.aV = engine.ac & engine.aV;
		engine.aV = engine.s ^ engine.aV;
		engine.bA = engine.aV ^ engine.bA;
		engine.bA = engine.U & engine.bA;
		engine.bA ^= engine.ao;
		// br is updated by XOR with the combined bA result. cf, ay and a new bA are derived from
		// the new br at once, so these three lines must stay after it.
		engine.br ^= engine.bA;
		engine.cf |= engine.br;
		engine.ay &= ~engine.br;
		engine.bA = engine.br | engine.cb;
		engine.ao = engine.ac & engine.bR;
		engine.ao ^= engine.bX;
		engine.ao = ~engine.M & engine.ao;
		engine.ao ^= engine.bO;
		engine.ao = engine.U & ~engine.ao;
		engine.ao ^= engine.bm;
		// j is mixed here, and the next block derives masks from j against bE, bl and aL. Those
		// masks feed bH, ci, cc and others, so they always see the updated j.
		engine.j ^= engine.ao;
		engine.ao = engine.j & engine.bE;
		engine.bm = engine.ao & ~engine.bl;
		engine.bO = engine.ao & ~engine.bl;
		engine.bH ^= engine.ao;
		engine.ao = engine.j & ~engine.bE;
		engine.bX = engine.ao & ~engine.bl;
		engine.bX ^= engine.ao;
		engine.aV = engine.ao ^ engine.bl;
		engine.s = engine.aL & ~engine.aV;
		engine.aT = engine.aL & engine.aV;
		engine.aT ^= engine.bH;
		engine.ao = engine.ao & engine.aL;
		engine.ao ^= engine.bX;
		engine.bX = engine.bE ^ engine.j;
		engine.bH = engine.bX & ~engine.aL;
		// bV is rebuilt from its own old value XOR (bE ^ j). The new bV is what bh and am use just
		// below; bV is overwritten twice more before this block ends.
		engine.bV = engine.bX ^ engine.bV;
		engine.bh = engine.aL & engine.bV;
		engine.am = engine.aL & ~engine.bV;
		engine.am ^= engine.j;
		engine.aw = engine.bE | engine.j;
		engine.bu = engine.aw & ~engine.j;
		engine.bN = engine.aL | engine.bu;
		engine.bN ^= engine.aV;
		engine.ci ^= engine.bu;
		engine.bu = engine.ci & engine.aL;
		engine.bu ^= engine.j;
		engine.ci = engine.ci & engine.aL;
		engine.bm ^= engine.aw;
		engine.ci ^= engine.bm;
		engine.aI ^= engine.aw;
		engine.aI = engine.aI & ~engine.aL;
		engine.bm = engine.j & ~engine.bl;
		engine.bm ^= engine.bE;
		engine.bm = engine.bm & ~engine.aL;
		engine.bm ^= engine.bV;
		engine.bV = engine.bE & ~engine.j;
		engine.bO ^= engine.bV;
		engine.s ^= engine.bO;
		engine.bO = engine.bV & ~engine.bl;
		engine.bO ^= engine.aw;
		engine.bh ^= engine.bO;
		engine.bH ^= engine.bO;
		engine.bV = engine.bV & ~engine.bl;
		engine.bV ^= engine.j;
		engine.cc ^= engine.bV;
		engine.bV = engine.j ^ engine.bl;
		engine.bV = engine.aL | engine.bV;
		engine.bV ^= engine.bX;
		// aQ still holds ak & ~bW from the start of the E/a block, since nothing wrote it in
		// between. This step combines it with bR before ac masks it and aS is folded in.
		engine.aQ ^= engine.bR;
		engine.aQ = engine.ac & engine.aQ;
		engine.aQ ^= engine.aS;
		engine.ap ^= engine.aQ;
		engine.aQ = engine.bw ^ engine.E;
		engine.aQ = ~engine.M & engine.aQ;
		engine.aQ = engine.bw ^ engine.aQ;
		engine.aQ = engine.g | engine.aQ;
		// bw now becomes ai & ~E. Its old value was read just above to build aQ, so the two
		// statements cannot swap. From here bw is the and-not mask used by an and aS.
		engine.bw = engine.ai & ~engine.E;
		engine.an ^= engine.bw;
		engine.an = engine.g | engine.an;
		engine.aS = engine.bw & engine.M;
		engine.aS ^= engine.ch;
		engine.aS = engine.g | engine.aS;
		engine.aS = engine.bw ^ engine.aS;
		engine.aS = engine.o & engine.aS;
		engine.aS = engine.bJ ^ engine.aS;
		// aS takes its final value for this stretch by XOR with H. ci, bH, cc and the P/af/d block
		// below all read this aS.
		engine.aS ^= engine.H;
		engine.ci = engine.ci & ~engine.aS;
		engine.ci ^= engine.bH;
		// aS is split against P into aS & ~P, P | aS, aS & P and P ^ aS. Each split is then
		// crossed with af and d, and n, bB, au, bU and aB take their XOR updates from these
		// combinations.
		engine.bH = engine.aS & ~engine.P;
		engine.bJ = engine.af & engine.bH;
		engine.bH ^= engine.af;
		engine.n ^= engine.bH;
		engine.cc |= engine.aS;
		engine.bH = engine.P | engine.aS;
		engine.bw = engine.af & ~engine.bH;
		engine.bw ^= engine.aS;
		engine.bw &= engine.d;
		engine.ch = engine.af & engine.bH;
		engine.bR = engine.af & ~engine.bH;
		engine.bX = engine.d & ~engine.bR;
		engine.bX ^= engine.by;
		engine.by = engine.bH & ~engine.aS;
		engine.bO = engine.bH ^ engine.af;
		engine.aw = engine.d | engine.bO;
		engine.bB ^= engine.bH;
		engine.bw ^= engine.bB;
		engine.bB = engine.aS & engine.P;
		engine.aV = engine.d | engine.bB;
		engine.aW = engine.bB ^ engine.af;
		engine.aW ^= engine.d;
		engine.bI = engine.aS & ~engine.bB;
		engine.bJ ^= engine.bI;
		engine.au ^= engine.bI;
		engine.au = engine.d | engine.au;
		engine.au ^= engine.af;
		engine.bU ^= engine.bI;
		engine.bI = engine.d & ~engine.bU;
		engine.bc = engine.P ^ engine.aS;
		engine.ch ^= engine.bc;
		engine.ch = engine.d | engine.ch;
		engine.bZ = engine.af & engine.bc;
		engine.bZ ^= engine.bB;
		engine.bZ = ~engine.d & engine.bZ;
		engine.bZ ^= engine.bU;
		engine.bU = engine.af & engine.bc;
		engine.bU ^= engine.by;
		engine.bU = engine.d & ~engine.bU;
		engine.bc = engine.af & ~engine.bc;
		engine.bc ^= engine.bH;
		engine.bc = engine.d | engine.bc;
		engine.bc ^= engine.bR;
		engine.aB ^= engine.aS;
		engine.ch ^= engine.aB;
		engine.bx ^= engine.aB;
		engine.bu = engine.aS | engine.bu;
		engine.bu ^= engine.ao;
		engine.ao = engine.d & ~engine.aS;
		engine.ao ^= engine.bJ;
		engine.s &= ~engine.aS;
		engine.s ^= engine.aT;
		engine.am &= ~engine.aS;
		engine.am ^= engine.bV;
		engine.bV = engine.af & ~engine.aS;
		// (af & ~aS) ^ aS equals aS | af: where aS is 1 the result is 1, otherwise it is af. bU is
		// XORed with it before bV is widened by d.
		engine.bV ^= engine.aS;
		engine.bU ^= engine.bV;
		engine.bV = engine.d | engine.bV;
		engine.bh &= ~engine.aS;
		engine.bh ^= engine.bm;
		engine.aI |= engine.aS;
		engine.aI ^= engine.bN;
		// bN is overwritten after its old value was read into aI just above. The following XOR
		// reads the incoming ah before ah itself is reassigned, so these statements must keep
		// their order.
		engine.bN = engine.ax & ~engine.E;
		engine.bN ^= engine.ah;
		engine.ah = engine.bN & engine.M;
		engine.at ^= engine.bN;
		engine.bN = engine.be & ~engine.E;
		engine.bN ^= engine.ce;
		engine.ah ^= engine.bN;
		engine.ah = engine.g | engine.ah;
		engine.ax = engine.ax & ~engine.E;
		engine.ax ^= engine.be;
		engine.ax &= engine.M;
		// ce is reused as E ^ ak after its older values were read in the ar, bN and ax chains. cg,
		// bL, aJ and bk pick it up, and the result goes into l by XOR.
		engine.ce = engine.E ^ engine.ak;
		engine.cg ^= engine.ce;
		engine.bL ^= engine.cg;
		engine.aJ ^= engine.ce;
		engine.bk ^= engine.aJ;
		engine.bk = engine.U & ~engine.bk;
		engine.bk ^= engine.ap;
		engine.l ^= engine.bk;
		engine.bk = engine.E | engine.ai;
		engine.bk ^= engine.aO;
		engine.ar ^= engine.bk;
		engine.ax ^= engine.bk;
		engine.ah ^= engine.ax;
		engine.ax = engine.E | engine.ai;
		engine.ax ^= engine.w;
		engine.ax = ~engine.M & engine.ax;
		engine.ax = engine.g | engine.ax;
		engine.ax ^= engine.ar;
		engine.ax = engine.o & ~engine.ax;
		engine.ar = engine.E | engine.be;
		engine.ar = engine.M & engine.ar;
		engine.ar ^= engine.bN;
		engine.aQ ^= engine.ar;
		engine.aA ^= engine.aQ;
		// D is updated and combined with T at once: aA is set to T ^ D, and aR, bj and bP are
		// combined with D. I, bT, ak and aa then receive XOR updates from these, so all of them
		// depend on the new D.
		engine.D ^= engine.aA;
		engine.aA = engine.T ^ engine.D;
		engine.aR |= engine.D;
		engine.aR ^= engine.av;
		engine.av = engine.aR & ~engine.br;
		engine.aR = engine.br & ~engine.aR;
		engine.bj &= ~engine.D;
		engine.bj ^= engine.bg;
		engine.av ^= engine.bj;
		engine.I ^= engine.av;
		engine.aR ^= engine.bj;
		engine.bT ^= engine.aR;
		engine.bP &= ~engine.D;
		engine.bP ^= engine.aH;
		engine.aH = engine.bP & ~engine.br;
		engine.bP = engine.br & ~engine.bP;
		// aR = T & ~D, bg = T & D, aQ = D & ~bg and bN = (D | T) & ~D give the separate cases of T
		// and D. aQ reduces to D & ~T and bN to T & ~D; for example T = 1, D = 0 gives bN = 1 and
		// aQ = 0.
		engine.aR = engine.T & ~engine.D;
		engine.bj = engine.aR & ~engine.L;
		engine.av = engine.aR & ~engine.L;
		engine.bg = engine.T & engine.D;
		engine.aQ = engine.D & ~engine.bg;
		engine.ar = engine.L | engine.aQ;
		engine.bN = engine.D | engine.T;
		engine.bN &= ~engine.D;
		engine.bd |= engine.D;
		engine.bd ^= engine.bq;
		engine.aH ^= engine.bd;
		engine.ak ^= engine.aH;
		engine.bP ^= engine.bd;
		engine.aa ^= engine.bP;
		engine.bP = engine.D & ~engine.T;
		engine.bs ^= engine.E;
		engine.aq ^= engine.bs;
		engine.aq = ~engine.M & engine.aq;
		engine.aq ^= engine.bW;
		engine.aq = engine.U & engine.aq;
		engine.aq ^= engine.bL;
		// aj is updated from the aq chain and then split against p, x and F in many ways. This
		// block builds those pieces, sends results into Y, ac and G, and leaves bs for the later g
		// update.
		engine.aj ^= engine.aq;
		engine.aq = engine.F | engine.aj;
		engine.bL = engine.p & ~engine.aj;
		engine.bW = engine.p & ~engine.aj;
		engine.bs = engine.p & engine.aj;
		engine.bs = engine.F & ~engine.bs;
		engine.bD ^= engine.aj;
		engine.bd = engine.aj & ~engine.x;
		engine.aH = engine.p & engine.bd;
		engine.bq = engine.aj & ~engine.bd;
		engine.bk = engine.F & ~engine.bq;
		engine.aO = engine.p & ~engine.bd;
		engine.aO ^= engine.bd;
		engine.ap = engine.aj & engine.x;
		engine.aJ = engine.ap ^ engine.p;
		engine.aq = engine.aJ ^ engine.aq;
		engine.aJ = engine.aJ & engine.F;
		engine.ce = engine.p & engine.aj;
		engine.cg = engine.p & ~engine.aj;
		engine.cg = engine.cg & engine.F;
		engine.cg = engine.bK ^ engine.cg;
		engine.cg = engine.h & ~engine.cg;
		engine.bK = engine.p & ~engine.aj;
		engine.bK ^= engine.bd;
		engine.bd = engine.p & engine.aj;
		engine.bd = engine.ap ^ engine.bd;
		// aT = (bd & ~F) ^ bd reduces to bd & F. For bd = 1, F = 0 it gives 1 ^ 1 = 0, and for bd
		// = 1, F = 1 it gives 0 ^ 1 = 1. The result is then masked by h and ORed with N.
		engine.bm = engine.bd & engine.F;
		engine.aT = engine.bd & ~engine.F;
		engine.aT ^= engine.bd;
		engine.aT = engine.h & engine.aT;
		engine.aT = engine.N | engine.aT;
		engine.bd = engine.p & engine.aj;
		engine.bJ = engine.p & ~engine.aj;
		engine.bJ = engine.ap ^ engine.bJ;
		engine.bJ &= engine.F;
		engine.bJ = engine.bD ^ engine.bJ;
		engine.bJ = engine.h & engine.bJ;
		engine.bD = engine.x ^ engine.aj;
		engine.bd = engine.bD ^ engine.bd;
		engine.bd = ~engine.F & engine.bd;
		engine.bd = engine.bK ^ engine.bd;
		engine.ap = engine.p & ~engine.bD;
		engine.ap = engine.ap & engine.F;
		engine.bL = engine.bD ^ engine.bL;
		engine.bm = engine.bL ^ engine.bm;
		engine.bm = engine.h & engine.bm;
		engine.bm = engine.aq ^ engine.bm;
		engine.aJ = engine.bD ^ engine.aJ;
		engine.bG = engine.aJ ^ engine.bG;
		engine.aJ = engine.aj & ~engine.bg;
		engine.bD = engine.x & ~engine.aj;
		engine.aq = engine.F & ~engine.bD;
		engine.aq = engine.bK ^ engine.aq;
		engine.aq = engine.h & engine.aq;
		engine.bW = engine.bD ^ engine.bW;
		engine.bK = engine.F & ~engine.bW;
		engine.bK = engine.bq ^ engine.bK;
		engine.aq = engine.bK ^ engine.aq;
		engine.aq = ~engine.N & engine.aq;
		engine.aq = engine.bm ^ engine.aq;
		engine.Y = engine.aq ^ engine.Y;
		engine.bW = engine.F & ~engine.bW;
		engine.bW ^= engine.aO;
		engine.cg = engine.bW ^ engine.cg;
		engine.bW = engine.bD | engine.aj;
		engine.ce = engine.bW ^ engine.ce;
		engine.bs = engine.ce ^ engine.bs;
		engine.bs = engine.h & engine.bs;
		engine.bs = engine.bk ^ engine.bs;
		engine.bs = engine.bs | engine.N;
		engine.bs = engine.bG ^ engine.bs;
		// bs is completed by XOR with C. Its value is kept, with no further writes, until it is
		// read against ai and g further down.
		engine.bs ^= engine.C;
		engine.aH = engine.bW ^ engine.aH;
		engine.ap = engine.aH ^ engine.ap;
		engine.bJ = engine.ap ^ engine.bJ;
		engine.bJ = ~engine.N & engine.bJ;
		engine.bJ = engine.cg ^ engine.bJ;
		engine.ac = engine.bJ ^ engine.ac;
		engine.bJ = engine.p & engine.bD;
		engine.bJ = engine.bD ^ engine.bJ;
		engine.bJ = engine.h & ~engine.bJ;
		engine.bJ = engine.bd ^ engine.bJ;
		engine.aT = engine.bJ ^ engine.aT;
		engine.G ^= engine.aT;
		// be is rebuilt from its own old value: be & ~E, XOR ai, masked by M, OR g, then XOR at.
		// The result reaches ad through ax, and ad then clears bits of W and shapes aN.
		engine.be = engine.be & ~engine.E;
		engine.be = engine.ai ^ engine.be;
		engine.be &= engine.M;
		engine.be = engine.g | engine.be;
		engine.be = engine.at ^ engine.be;
		engine.ax = engine.be ^ engine.ax;
		engine.ad ^= engine.ax;
		engine.W &= ~engine.ad;
		engine.aN = engine.ad & ~engine.aN;
		engine.ax = engine.E | engine.ai;
		engine.ax = engine.M & ~engine.ax;
		engine.an ^= engine.ax;
		engine.an = engine.o & engine.an;
		engine.an ^= engine.ah;
		// Z is updated, and the block that follows splits it against f, B and br. cf, ay and bM
		// are updated by XOR from these pieces, while at, bW, bG, bJ and be hold values used later
		// together with J.
		engine.Z ^= engine.an;
		engine.bM ^= engine.Z;
		engine.an = engine.f | engine.Z;
		engine.ah = engine.B | engine.an;
		engine.ah = engine.br | engine.ah;
		engine.an = engine.B | engine.an;
		engine.ax = engine.Z & ~engine.f;
		engine.be = engine.ax & ~engine.B;
		engine.at = engine.ax & ~engine.br;
		engine.aT = engine.ax ^ engine.B;
		engine.aT ^= engine.br;
		engine.bJ = engine.Z & ~engine.ax;
		engine.bd = engine.br | engine.bJ;
		engine.bd = engine.Z ^ engine.bd;
		engine.bD = engine.bJ ^ engine.B;
		engine.bD = engine.bD & ~engine.br;
		engine.bD = engine.cb ^ engine.bD;
		engine.an = engine.bJ ^ engine.an;
		engine.an = engine.an & ~engine.br;
		engine.an = engine.Z ^ engine.an;
		engine.bJ = engine.ax & ~engine.B;
		engine.cb = engine.B | engine.ax;
		engine.ay = engine.cb ^ engine.ay;
		engine.cb = engine.Z & ~engine.B;
		engine.cg = engine.Z & engine.f;
		engine.ap = engine.f ^ engine.Z;
		engine.aH = engine.ap & ~engine.B;
		engine.aH = engine.cg ^ engine.aH;
		engine.cf = engine.aH ^ engine.cf;
		engine.aH = engine.ap & ~engine.B;
		engine.aH = engine.ax ^ engine.aH;
		engine.cb = engine.ap ^ engine.cb;
		engine.cb = engine.br | engine.cb;
		engine.ax = engine.f & ~engine.Z;
		engine.cg = engine.B | engine.ax;
		engine.cg = engine.ap ^ engine.cg;
		engine.cb = engine.cg ^ engine.cb;
		engine.cg = engine.B | engine.ax;
		engine.cg = engine.f ^ engine.cg;
		engine.bW = engine.br | engine.cg;
		engine.at = engine.cg ^ engine.at;
		engine.cg = engine.ax | engine.Z;
		engine.bG = engine.cg & ~engine.B;
		engine.bA = engine.bG ^ engine.bA;
		engine.ah = engine.bG ^ engine.ah;
		engine.bG = engine.cg & ~engine.B;
		engine.bG = engine.Z ^ engine.bG;
		engine.bW = engine.bG ^ engine.bW;
		engine.bG = engine.cg & ~engine.B;
		engine.bG ^= engine.ap;
		engine.bG = engine.br | engine.bG;
		engine.bJ = engine.cg ^ engine.bJ;
		engine.bG = engine.bJ ^ engine.bG;
		engine.bJ = engine.ax & ~engine.B;
		engine.bJ = engine.ap ^ engine.bJ;
		engine.bJ = engine.br | engine.bJ;
		engine.bJ = engine.bM ^ engine.bJ;
		engine.be = engine.ax ^ engine.be;
		engine.be = engine.be ^ engine.br;
		// Works from m. b, z and H are first chained from their incoming values into aC, and m is
		// then updated. After that, the masks of m against e, bi, bQ, u and K feed as, r, H, ba,
		// bz and az.
		engine.b = engine.r & ~engine.b;
		engine.z = engine.b & ~engine.z;
		engine.z = engine.H & ~engine.z;
		engine.aC ^= engine.z;
		engine.aC |= engine.al;
		engine.aC ^= engine.aZ;
		engine.m ^= engine.aC;
		engine.aC = engine.m & ~engine.aX;
		engine.aC = engine.aC & ~engine.K;
		engine.aZ = engine.m & engine.e;
		engine.aZ ^= engine.u;
		engine.z = engine.e ^ engine.m;
		engine.H = engine.m & ~engine.bi;
		engine.H ^= engine.bi;
		engine.H |= engine.K;
		engine.b = engine.m & engine.e;
		engine.b ^= engine.as;
		engine.as = engine.m & ~engine.bQ;
		engine.as ^= engine.bi;
		engine.r = engine.as | engine.K;
		engine.r = engine.z ^ engine.r;
		engine.as |= engine.K;
		engine.as = engine.b ^ engine.as;
		engine.as = engine.C | engine.as;
		engine.b = engine.m & ~engine.u;
		engine.b ^= engine.aU;
		engine.H = engine.b ^ engine.H;
		engine.ba &= engine.m;
		engine.ba |= engine.K;
		engine.b = engine.m & ~engine.e;
		engine.b ^= engine.bQ;
		engine.ba = engine.b ^ engine.ba;
		engine.as = engine.ba ^ engine.as;
		engine.bz = engine.m & ~engine.bz;
		engine.bz ^= engine.aX;
		engine.aC = engine.bz ^ engine.aC;
		engine.bz = engine.m & ~engine.bQ;
		engine.bz &= ~engine.K;
		engine.bz ^= engine.aZ;
		engine.bz &= ~engine.C;
		engine.bz ^= engine.r;
		engine.bQ &= engine.m;
		engine.bQ ^= engine.bi;
		engine.az ^= engine.bQ;
		engine.az |= engine.C;
		engine.az ^= engine.H;
		engine.H = engine.ag & ~engine.az;
		engine.H ^= engine.as;
		// al is updated by XOR with H. The masks that follow cross al and F with N, ad and V, and
		// they end up in W, i, m, E, ai and k.
		engine.al ^= engine.H;
		engine.H = engine.F & ~engine.al;
		engine.bi = engine.N & ~engine.H;
		engine.r = engine.H ^ engine.N;
		engine.r = engine.r & ~engine.ad;
		engine.aZ = engine.N & engine.H;
		engine.aZ = engine.aZ & ~engine.ad;
		engine.aZ ^= engine.H;
		engine.aX = engine.F & ~engine.H;
		engine.ba = engine.N & ~engine.aX;
		engine.ba ^= engine.aX;
		engine.aX = engine.N & ~engine.aX;
		engine.aX = engine.ad | engine.aX;
		engine.b = engine.N & ~engine.H;
		engine.aU = engine.al ^ engine.F;
		engine.z = engine.N & engine.aU;
		engine.z ^= engine.H;
		engine.bM = engine.N & engine.aU;
		engine.ap = engine.aU ^ engine.N;
		engine.ap = engine.ap & ~engine.ad;
		engine.bi ^= engine.aU;
		engine.aX ^= engine.bi;
		engine.aU = engine.N & ~engine.aU;
		engine.aU ^= engine.H;
		engine.W ^= engine.aU;
		engine.W = engine.V & ~engine.W;
		engine.aU = engine.al & engine.F;
		engine.aU = engine.N & engine.aU;
		engine.aU = engine.F ^ engine.aU;
		engine.aU = engine.ad | engine.aU;
		engine.H = engine.N & ~engine.al;
		engine.aU ^= engine.H;
		engine.bu = engine.al & ~engine.bu;
		engine.bu ^= engine.am;
		engine.m ^= engine.bu;
		engine.ci = engine.ci & ~engine.al;
		engine.ci ^= engine.aI;
		// E takes its second XOR update here. Every later read of E, starting with the masks
		// paired with the new ai, sees this value rather than the one set near the top.
		engine.E ^= engine.ci;
		engine.ci = engine.al | engine.F;
		engine.bo ^= engine.ci;
		engine.bu = engine.ad & ~engine.bo;
		engine.bu ^= engine.ba;
		engine.bu = engine.V & ~engine.bu;
		engine.bo = engine.ad | engine.bo;
		engine.am = engine.ad & ~engine.ci;
		engine.am ^= engine.bi;
		engine.am = engine.V & engine.am;
		engine.bi = engine.N & engine.al;
		engine.bh = engine.al & ~engine.bh;
		engine.bh ^= engine.aI;
		engine.A ^= engine.bh;
		engine.bh = engine.Y & engine.A;
		engine.aI = engine.I ^ engine.A;
		engine.H = engine.I & engine.A;
		engine.cg = engine.I & ~engine.A;
		engine.bk = engine.A | engine.cg;
		engine.ce = engine.A & ~engine.I;
		engine.aO = engine.A | engine.I;
		engine.aq = engine.N & ~engine.al;
		engine.aq ^= engine.al;
		engine.bm = engine.aq & ~engine.ad;
		engine.cc = engine.al & engine.cc;
		engine.cc ^= engine.s;
		engine.O ^= engine.cc;
		engine.bt ^= engine.al;
		engine.aN ^= engine.bt;
		engine.ap = engine.bt ^ engine.ap;
		engine.ap = engine.V & engine.ap;
		engine.ap = engine.aN ^ engine.ap;
		engine.aN = engine.al & ~engine.F;
		engine.bM = engine.aN ^ engine.bM;
		engine.r = engine.bM ^ engine.r;
		engine.W ^= engine.r;
		engine.bv ^= engine.aN;
		engine.bv = engine.bv & ~engine.ad;
		engine.bv ^= engine.z;
		engine.bv = engine.V & engine.bv;
		engine.bv ^= engine.aZ;
		engine.bv = engine.aL | engine.bv;
		engine.bi = engine.aN ^ engine.bi;
		engine.bi = engine.V & ~engine.bi;
		engine.bi ^= engine.aX;
		engine.bv = engine.bi ^ engine.bv;
		engine.i ^= engine.bv;
		engine.bv = engine.N & engine.aN;
		engine.bv ^= engine.aN;
		engine.bv = engine.bv & ~engine.ad;
		engine.bv ^= engine.ci;
		engine.bu = engine.bv ^ engine.bu;
		engine.bu = engine.bu & ~engine.aL;
		engine.bu = engine.W ^ engine.bu;
		engine.bu ^= engine.ag;
		engine.b = engine.aN ^ engine.b;
		engine.bm = engine.b ^ engine.bm;
		engine.am = engine.bm ^ engine.am;
		engine.aN = engine.F | engine.aN;
		engine.bm = engine.aN ^ engine.N;
		engine.bm = engine.bm & ~engine.ad;
		engine.bm ^= engine.aq;
		engine.bm = engine.V & ~engine.bm;
		engine.bm ^= engine.aU;
		engine.bm = engine.aL | engine.bm;
		engine.bm = engine.ap ^ engine.bm;
		// ai receives its XOR update after E's, so the masks that follow pair the new ai with the
		// new E. bm becomes (E | ai) ^ ai, which is E & ~ai: E = 1, ai = 0 gives 1, and E = 1, ai
		// = 1 gives 0.
		engine.ai ^= engine.bm;
		engine.bm = engine.E | engine.ai;
		engine.bm = engine.ai ^ engine.bm;
		engine.ap = engine.ai & ~engine.E;
		engine.aU = engine.ai & ~engine.bs;
		engine.aq = engine.ai & ~engine.E;
		engine.b = engine.E | engine.ai;
		engine.W = engine.ai & ~engine.E;
		engine.aN = engine.N & engine.aN;
		engine.aN = engine.ci ^ engine.aN;
		engine.bo = engine.aN ^ engine.bo;
		engine.bo = engine.V & engine.bo;
		engine.aN = engine.ad | engine.aN;
		engine.aN = engine.ba ^ engine.aN;
		engine.bo = engine.aN ^ engine.bo;
		engine.bo = engine.bo & ~engine.aL;
		engine.bo = engine.am ^ engine.bo;
		// k is updated by XOR with bo. It is read as a mask by the c and bb blocks below, so its
		// update must come before them.
		engine.k ^= engine.bo;
		engine.az = engine.az & ~engine.ag;
		engine.az = engine.as ^ engine.az;
		// ab is updated and combined with D, T, L, bg, bP and aA. Under aj and h masks, these
		// combinations produce the values folded into c, e, q and w.
		engine.ab ^= engine.az;
		engine.az = engine.D ^ engine.ab;
		engine.az = engine.az & ~engine.L;
		engine.as = engine.ab & engine.bg;
		engine.as = engine.as & ~engine.L;
		engine.bo = engine.ab & engine.bP;
		engine.bo ^= engine.aA;
		engine.bo = engine.bo & ~engine.L;
		engine.am = engine.ab & engine.aA;
		engine.am ^= engine.aA;
		engine.aN = engine.ab & ~engine.D;
		engine.aN = engine.aN & engine.L;
		engine.ba = engine.ab & ~engine.T;
		engine.bj = engine.ba ^ engine.bj;
		engine.bj = engine.aj & engine.bj;
		engine.ba = engine.ab & ~engine.T;
		engine.ba ^= engine.aQ;
		engine.bo = engine.ba ^ engine.bo;
		engine.bj = engine.bo ^ engine.bj;
		engine.bj |= engine.h;
		engine.bo = engine.aR ^ engine.ab;
		engine.bo = engine.bo ^ engine.L;
		engine.ba = engine.ab & ~engine.D;
		engine.ba = engine.D ^ engine.ba;
		engine.ci = engine.ba & ~engine.L;
		engine.ci ^= engine.aA;
		engine.ba = engine.L | engine.ba;
		engine.ba = engine.ab ^ engine.ba;
		engine.ba = engine.aj & engine.ba;
		engine.ba = engine.ci ^ engine.ba;
		engine.bj = engine.ba ^ engine.bj;
		// c is updated and masked against bT, cg, k, ce and aI. In the bv pair, (c & ~bT) XORed
		// back into c reduces to c & bT, for example c = 1, bT = 1 gives 1 ^ 0 = 1.
		engine.c ^= engine.bj;
		engine.bj = engine.c & ~engine.bT;
		engine.ba = engine.c & ~engine.bT;
		engine.ci = engine.cg & engine.c;
		engine.ci = engine.k | engine.ci;
		engine.bv = engine.c & ~engine.bT;
		engine.bv = engine.c ^ engine.bv;
		engine.bi = engine.aI & ~engine.c;
		engine.aX = engine.c & ~engine.ce;
		engine.aX = engine.aX & ~engine.k;
		engine.aZ = engine.ab & ~engine.D;
		engine.aZ = engine.bg ^ engine.aZ;
		engine.av = engine.aZ ^ engine.av;
		engine.av = engine.aj & engine.av;
		engine.aZ = engine.ab & engine.bg;
		engine.aZ ^= engine.aA;
		engine.z = engine.ab & engine.T;
		engine.aN = engine.z ^ engine.aN;
		engine.aN = engine.aj & engine.aN;
		engine.aN = engine.as ^ engine.aN;
		engine.aN |= engine.h;
		engine.z = engine.L | engine.z;
		engine.z = engine.am ^ engine.z;
		engine.av = engine.z ^ engine.av;
		engine.aR = engine.ab & engine.aR;
		engine.aR = engine.D ^ engine.aR;
		engine.ar = engine.aR ^ engine.ar;
		engine.ar = engine.aj & ~engine.ar;
		engine.bP = engine.bP ^ engine.ab;
		engine.aR = engine.ab & ~engine.bg;
		engine.aR = engine.bN ^ engine.aR;
		engine.aR = engine.L & ~engine.aR;
		engine.aR = engine.aZ ^ engine.aR;
		engine.aJ = engine.aR ^ engine.aJ;
		engine.aN = engine.aJ ^ engine.aN;
		// e is updated, and z = e & ~bN with bN = e & ~A reduces to e & A. Below it, s = e ^ (Y &
		// ~e) reduces to e | Y; e = 0, Y = 1 gives 1.
		engine.e = engine.aN ^ engine.e;
		engine.aN = engine.m & engine.e;
		engine.aJ = engine.e & engine.A;
		engine.aR = engine.Y & engine.aJ;
		engine.bh = engine.aJ ^ engine.bh;
		engine.bN = engine.e & ~engine.A;
		engine.z = engine.e & ~engine.bN;
		engine.am = engine.Y & ~engine.z;
		engine.as = engine.Y & ~engine.bN;
		engine.r = engine.Y & engine.bN;
		engine.bM = engine.Y & engine.bN;
		engine.bt = engine.Y & engine.bN;
		engine.bt ^= engine.A;
		engine.aR = engine.bN ^ engine.aR;
		engine.cc = engine.Y & engine.bN;
		engine.bN = engine.Y & ~engine.bN;
		engine.bN = engine.A ^ engine.bN;
		engine.s = engine.Y & ~engine.e;
		engine.s = engine.e ^ engine.s;
		engine.bK = engine.A ^ engine.e;
		engine.as = engine.bK ^ engine.as;
		engine.bq = engine.Y & ~engine.bK;
		engine.bq = engine.aJ ^ engine.bq;
		engine.aJ = engine.Y & engine.bK;
		engine.aJ = engine.z ^ engine.aJ;
		engine.z = engine.A | engine.e;
		engine.cc = engine.z ^ engine.cc;
		engine.am = engine.z ^ engine.am;
		engine.bL = engine.Y & ~engine.e;
		engine.bL = engine.bK ^ engine.bL;
		engine.aB = engine.Y & ~engine.e;
		engine.aB = engine.z ^ engine.aB;
		engine.z = engine.A & ~engine.e;
		engine.bR = engine.Y & engine.z;
		engine.bM = engine.z ^ engine.bM;
		engine.bH = engine.z | engine.e;
		engine.by = engine.Y & engine.bH;
		engine.by = engine.bK ^ engine.by;
		engine.bB = engine.Y & engine.bH;
		engine.bB = engine.A ^ engine.bB;
		engine.bY = engine.ab & ~engine.aQ;
		engine.bY = engine.aA ^ engine.bY;
		engine.bY = engine.L | engine.bY;
		engine.bY = engine.aZ ^ engine.bY;
		engine.ar ^= engine.bY;
		engine.ar = ~engine.h & engine.ar;
		engine.ar = engine.av ^ engine.ar;
		// q is updated and split against G into all four cases. ar = G ^ (q & ~G) equals G | q, av
		// = q & ~G, bY = G ^ q and aZ = q & G.
		engine.q = engine.ar ^ engine.q;
		engine.ar = engine.q & ~engine.G;
		engine.ar = engine.G ^ engine.ar;
		engine.av = engine.q & ~engine.G;
		engine.bY = engine.G ^ engine.q;
		engine.aZ = engine.q & engine.G;
		engine.aQ = engine.ab & ~engine.aQ;
		engine.aQ ^= engine.bg;
		engine.az ^= engine.aQ;
		engine.aQ = engine.aj & ~engine.az;
		engine.aQ = engine.bo ^ engine.aQ;
		engine.az = engine.aj & engine.az;
		engine.bo = engine.T ^ engine.ab;
		engine.bo = engine.bo & ~engine.L;
		engine.bo = engine.bP ^ engine.bo;
		engine.az = engine.bo ^ engine.az;
		engine.az = ~engine.h & engine.az;
		engine.az = engine.aQ ^ engine.az;
		// w is updated, and the masks that follow pair w with ai and E. az is first w & ~ai and is
		// overwritten last, because bg, ae and bp need that value before az is masked by ~E and
		// XORed with aE.
		engine.w ^= engine.az;
		engine.az = engine.ai | engine.w;
		engine.W = engine.az ^ engine.W;
		engine.aQ = engine.az & ~engine.ai;
		engine.aQ = engine.E | engine.aQ;
		engine.bo = engine.w & engine.ai;
		engine.bP = engine.E | engine.bo;
		engine.bP = engine.az ^ engine.bP;
		engine.bg = engine.E | engine.bo;
		engine.aA = engine.ai & ~engine.bo;
		engine.bC = engine.aA ^ engine.E;
		engine.aq = engine.w ^ engine.aq;
		engine.aE = engine.w ^ engine.ai;
		engine.aD = engine.E | engine.aE;
		engine.aD = engine.bo ^ engine.aD;
		engine.aY = engine.aE & ~engine.E;
		engine.aY = engine.az ^ engine.aY;
		engine.az = engine.w & ~engine.ai;
		engine.bg = engine.az ^ engine.bg;
		engine.ae = engine.az & ~engine.E;
		engine.ae = engine.ai ^ engine.ae;
		engine.bp = engine.az & ~engine.E;
		engine.az = engine.az & ~engine.E;
		engine.az ^= engine.aE;
		// aK is rebuilt from its own old value: XOR bQ, OR C, then XOR the aC from the m block. ag
		// later reads this aK on the way to J.
		engine.aK = engine.bQ ^ engine.aK;
		engine.aK |= engine.C;
		engine.aK = engine.aC ^ engine.aK;
		engine.aC = engine.ag & ~engine.aK;
		engine.aC = engine.bz ^ engine.aC;
		// X is updated, and bI, au, bU, bO, aw, bZ, n and bV are each ORed with X or masked by ~X.
		// Several of them are then ORed with bE before being folded into o, a and K.
		engine.X ^= engine.aC;
		engine.bI |= engine.X;
		engine.bI = engine.aV ^ engine.bI;
		engine.bI |= engine.bE;
		engine.au |= engine.X;
		engine.au = engine.bx ^ engine.au;
		engine.bU |= engine.X;
		engine.bU ^= engine.ao;
		engine.bU = engine.bU & ~engine.bE;
		engine.bO = engine.bO & ~engine.X;
		engine.bO ^= engine.aW;
		engine.aw |= engine.X;
		engine.aw ^= engine.bc;
		engine.aw |= engine.bE;
		engine.aw = engine.bO ^ engine.aw;
		engine.o ^= engine.aw;
		engine.aw = engine.o | engine.E;
		engine.bO = engine.b & ~engine.o;
		engine.bZ |= engine.X;
		engine.bZ ^= engine.ch;
		engine.bI ^= engine.bZ;
		// a is updated, and ac & ~a is copied into bZ, ch, ao, aV and bx, while bc and aW take ac
		// & a. Each copy can then be changed independently; bx, for example, is further masked by
		// E.
		engine.a ^= engine.bI;
		engine.bI = engine.G & ~engine.a;
		engine.bI = engine.i & ~engine.bI;
		engine.bZ = engine.ac & ~engine.a;
		engine.ch = engine.ac & ~engine.a;
		engine.bc = engine.ac & engine.a;
		engine.aW = engine.ac & engine.a;
		engine.aW = engine.E & ~engine.aW;
		engine.ao = engine.ac & ~engine.a;
		engine.av &= engine.a;
		engine.bY = engine.bY & ~engine.a;
		engine.bx = engine.ac & ~engine.a;
		engine.bx &= engine.E;
		engine.aV = engine.ac & ~engine.a;
		engine.n &= ~engine.X;
		engine.n ^= engine.bX;
		engine.n |= engine.bE;
		engine.n = engine.au ^ engine.n;
		engine.K ^= engine.n;
		engine.bV = engine.bV & ~engine.X;
		engine.bV = engine.bw ^ engine.bV;
		engine.bU = engine.bV ^ engine.bU;
		engine.bb ^= engine.bU;
		engine.bU = engine.bb & engine.ce;
		engine.bU = engine.bU & ~engine.c;
		engine.bV = engine.ce ^ engine.bb;
		engine.bV = engine.c | engine.bV;
		engine.bw = engine.bb & engine.I;
		engine.bw ^= engine.H;
		engine.H = engine.bw & ~engine.c;
		engine.n = engine.bb & engine.bk;
		engine.n = engine.c | engine.n;
		engine.au = engine.bb & ~engine.aO;
		engine.au ^= engine.aI;
		engine.bi = engine.au ^ engine.bi;
		engine.bi = engine.bi & ~engine.k;
		engine.bi = engine.bU ^ engine.bi;
		engine.bU = engine.bb & ~engine.I;
		engine.bU ^= engine.aI;
		engine.n = engine.bU ^ engine.n;
		engine.bU = engine.bb & engine.I;
		engine.bU ^= engine.I;
		engine.bU = engine.c | engine.bU;
		engine.cg = engine.bb & engine.cg;
		engine.bV = engine.cg ^ engine.bV;
		engine.bV = engine.bV | engine.k;
		engine.cg = engine.bb & engine.I;
		engine.cg ^= engine.ce;
		engine.cg = engine.cg & ~engine.c;
		engine.cg ^= engine.bw;
		engine.cg = engine.cg & ~engine.k;
		engine.cg = engine.n ^ engine.cg;
		engine.n = engine.c | engine.bb;
		engine.n &= engine.k;
		engine.bw = engine.bb & ~engine.aI;
		engine.bw ^= engine.I;
		engine.bX = engine.c | engine.bw;
		engine.aC = engine.bb & ~engine.I;
		engine.aC = engine.c | engine.aC;
		engine.aC ^= engine.bw;
		engine.aO = engine.bb & ~engine.aO;
		engine.aO ^= engine.ce;
		engine.bw = engine.bb & engine.ce;
		engine.bw ^= engine.A;
		engine.bw = engine.c | engine.bw;
		engine.bw = engine.au ^ engine.bw;
		engine.aX = engine.bw ^ engine.aX;
		engine.bw = engine.bb & ~engine.A;
		engine.bw ^= engine.aI;
		engine.bU = engine.bw ^ engine.bU;
		engine.n = engine.bU ^ engine.n;
		engine.bU = engine.k | engine.bU;
		engine.bU = engine.aC ^ engine.bU;
		engine.H = engine.bw ^ engine.H;
		engine.H = engine.H | engine.k;
		engine.H = engine.aO ^ engine.H;
		engine.aO = engine.bb & ~engine.ce;
		engine.aO = engine.I ^ engine.aO;
		engine.aO = engine.aO & ~engine.c;
		engine.bV = engine.aO ^ engine.bV;
		engine.bk = engine.bb & engine.bk;
		engine.bk = engine.ce ^ engine.bk;
		engine.bX = engine.bk ^ engine.bX;
		engine.ci = engine.bX ^ engine.ci;
		engine.ag = engine.aK & ~engine.ag;
		engine.ag = engine.bz ^ engine.ag;
		// J is updated by XOR with ag, which is derived from aK and bz. cf, an, ax, cb and bA then
		// combine J with t, B, af and d.
		engine.J ^= engine.ag;
		engine.cf |= engine.J;
		engine.cf = engine.bD ^ engine.cf;
		engine.cf &= engine.R;
		engine.an &= ~engine.J;
		engine.an = engine.be ^ engine.an;
		engine.ax |= engine.J;
		engine.ax = engine.aT ^ engine.ax;
		engine.aT = engine.t & ~engine.J;
		engine.be = engine.t & ~engine.aT;
		engine.bD = engine.d | engine.be;
		engine.ag = engine.B | engine.be;
		engine.be = engine.B | engine.be;
		engine.be = engine.af & engine.be;
		engine.bz = engine.aT & ~engine.B;
		engine.bz = engine.aT ^ engine.bz;
		engine.bz = engine.af & engine.bz;
		engine.cb = engine.cb & ~engine.J;
		engine.cb = engine.bW ^ engine.cb;
		engine.cf = engine.cb ^ engine.cf;
		// g is updated, and cf = (g | bs) ^ bs reduces to g & ~bs: g = 1, bs = 0 gives 1, and bs =
		// 1 gives 0. cb and cf then both hold that value masked by ai.
		engine.g ^= engine.cf;
		engine.cf = engine.g | engine.bs;
		engine.cf = engine.bs ^ engine.cf;
		engine.cb = engine.cf & engine.ai;
		engine.cf = engine.cf & engine.ai;
		engine.bW = engine.ai & ~engine.g;
		engine.bW = engine.aa & ~engine.bW;
		engine.aK = engine.g | engine.bs;
		engine.bX = engine.aK & ~engine.ai;
		engine.aK = engine.ai | engine.aK;
		engine.bk = engine.J ^ engine.B;
		engine.bk = engine.af & engine.bk;
		engine.ce = engine.J & ~engine.B;
		engine.ce = engine.t ^ engine.ce;
		engine.ce = engine.af & ~engine.ce;
		engine.ce = engine.t ^ engine.ce;
		engine.ce = engine.d | engine.ce;
		engine.ce = engine.bz ^ engine.ce;
		engine.ce = engine.ce & ~engine.l;
		engine.bA = engine.J | engine.bA;
		engine.bA = engine.ah ^ engine.bA;
		engine.bA = engine.R & ~engine.bA;
		engine.bA = engine.an ^ engine.bA;
		// bF is updated, and bV, aX, bi, H and bv are then masked or widened by bF. They are
		// folded into N, T and bE by XOR, and H also takes R by XOR.
		engine.bF ^= engine.bA;
		engine.bV = engine.bV & ~engine.bF;
		engine.bV = engine.n ^ engine.bV;
		engine.N ^= engine.bV;
		engine.aX = engine.aX & ~engine.bF;
		engine.aX = engine.ci ^ engine.aX;
		engine.T ^= engine.aX;
		engine.aX = engine.c & ~engine.bF;
		engine.bi = engine.bF | engine.bi;
		engine.bi = engine.cg ^ engine.bi;
		engine.bE ^= engine.bi;
		engine.H = engine.bF | engine.H;
		engine.H = engine.bU ^ engine.H;
		engine.H ^= engine.R;
		engine.bv = engine.bv & ~engine.bF;
		engine.ay = engine.J | engine.ay;
		engine.ay = engine.bd ^ engine.ay;
		engine.ay &= engine.R;
		engine.bd = engine.J ^ engine.t;
		// cd is updated by XOR with J ^ t. bU takes cd ^ af before cd is widened to af | cd, so
		// those two statements cannot swap.
		engine.cd ^= engine.bd;
		engine.bU = engine.cd ^ engine.af;
		engine.cd = engine.af | engine.cd;
		engine.bi = engine.J & ~engine.t;
		engine.cg = engine.bi ^ engine.B;
		engine.cg ^= engine.af;
		engine.aP ^= engine.bi;
		engine.be = engine.aP ^ engine.be;
		engine.be = engine.be & ~engine.d;
		engine.ci = engine.bi & ~engine.B;
		engine.bV = engine.bi & ~engine.B;
		engine.bV = engine.aT ^ engine.bV;
		engine.ag = engine.bi ^ engine.ag;
		engine.n = engine.af & ~engine.ag;
		engine.n = engine.bV ^ engine.n;
		engine.be = engine.n ^ engine.be;
		engine.ag = engine.af & engine.ag;
		engine.n = engine.J & ~engine.B;
		engine.n = engine.aT ^ engine.n;
		engine.bk = engine.n ^ engine.bk;
		engine.bk = engine.bk & ~engine.d;
		engine.n = engine.J & ~engine.B;
		engine.n = engine.af & ~engine.n;
		// bV = (B | J) ^ aT, and bA = bV | af is the last write of the method. The fields hold
		// these values when processBlock returns.
		engine.bV = engine.B | engine.J;
		engine.bV = engine.aT ^ engine.bV;
		engine.bA = engine.bV | engine.af;
	}
}
