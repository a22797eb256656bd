/*
 * Translates a language or track code into a French display label through one large string switch.
 * Most languages accept a two-letter code and one or two three-letter codes. Some also accept a
 * variant with a plus sign and a number after it, and all of these spellings collapse to the same
 * label. A few keys are not language codes at all and give labels for original version, audio
 * description, disabled or default choices. Any key not listed is returned unchanged, so callers
 * always get a displayable string back.
 */
package com.mk2.curiosity;

/**
 * Helper has no fields, so every instance returns the same label for the same input, and instances
 * can be created freely or shared.
 */
public class Helper {

  /**
   * Matching is exact and case-sensitive, with no trimming: "ger" gives "Allemand", but "GER" or "
   * ger" falls through to the default branch and comes back as "GER" or " ger". A null value is
   * not handled, because switching on a null String throws NullPointerException before any case is
   * tested.
   */
  public String getMappingLanguageLabel(String value) {
    // Java compiles a String switch to a hash lookup followed by equals, so the order of the cases
    // has no effect on the result. A key listed twice would not compile, so each key maps to
    // exactly one label.
    switch (value) {
      case "aa":
      case "aar":
        return "Afar";
      case "ae":
      case "ave":
        return "Avestique";
      case "af":
      case "afr":
        return "Afrikaans";
      case "ak":
      case "aka":
      case "aka +\u00a02":
        return "Akan";
      case "sqi +\u00a04":
      case "sqi":
      case "sq":
      case "alb":
        return "Albanais";
      case "am":
      case "amh":
        return "Amharique";
      case "ar":
      case "ara":
      case "ara +\u00a030":
        return "Arabe";
      case "an":
      case "arg":
        return "Aragonais";
      case "hy":
      case "arm":
      case "hye":
        return "Arménien";
      case "asm":
      case "as":
        return "Assamais";
      case "av":
      case "ava":
        return "Avar";
      case "ay":
      case "aym":
      case "aym +\u00a02":
        return "Aymara";
      case "aze +\u00a02":
      case "az":
      case "aze":
        return "Azéri";
      case "ba":
      case "bak":
        return "Bachkir";
      case "bm":
      case "bam":
        return "Bambara";
      case "eu":
      case "baq":
      case "eus":
        return "Basque";
      case "be":
      case "bel":
        return "Biélorusse";
      case "bn":
      case "ben":
        return "Bengali";
      case "bh":
      case "bih":
      case "--":
        return "Bihari";
      case "bi":
      case "bis":
        return "Bichelamar";
      case "bs":
      case "bos":
        return "Bosnien";
      case "br":
      case "bre":
        return "Breton";
      case "bg":
      case "bul":
        return "Bulgare";
      case "my":
      case "bur":
      case "mya":
        return "Birman";
      case "ca":
      case "cat":
        return "Catalan";
      // Where a language has two three-letter codes, both are listed, as with "ces" and "cze" here
      // or "deu" and "ger" further down, so either form gives the same label.
      case "cs":
      case "ces":
      case "cze":
        return "Tchèque";
      case "ch":
      case "cha":
        return "Chamorro";
      case "ce":
      case "che":
        return "Tchétchène";
      case "zh":
      case "chi":
      case "zho +\u00a013":
      case "zho":
        return "Chinois";
      case "cu":
      case "chu":
        return "Vieux-slave";
      case "cv":
      case "chv":
        return "Tchouvache";
      case "kw":
      case "cor":
        return "Cornique";
      case "co":
      case "cos":
        return "Corse";
      case "cr":
      case "cre":
      case "cre +\u00a06":
        return "Cri";
      // The Croatian keys stay separate from "sh" and "hbs", which return "Serbo-croate", and from
      // the Serbian keys, so each of these codes keeps its own label.
      case "hr":
      case "hrv":
      case "scr":
        return "Croate";
      case "da":
      case "dan":
        return "Danois";
      case "dz":
      case "dzo":
        return "Dzongkha";
      case "en":
      case "eng":
        return "Anglais";
      case "es":
      case "spa":
        return "Espagnol";
      case "eo":
      case "epo":
        return "Espéranto";
      case "et":
      case "est":
        return "Estonien";
      case "ee":
      case "ewe":
        return "Ewe";
      case "fo":
      case "fao":
        return "Féroïen";
      case "fas +\u00a02":
      case "fas":
      case "fa":
      case "per":
        return "Persan";
      case "fj":
      case "fij":
        return "Fidjien";
      case "fi":
      case "fin":
        return "Finnois";
      case "fr":
      case "fra":
      case "fre":
        return "Français";
      // These two keys use ordinary spaces and are not folded into French. "fre + part" returns
      // "Français partiel" and "fre + sme" returns "Français SME", while plain "fre", "fra" and
      // "fr" return "Français".
      case "fre + part":
        return "Français partiel";
      case "fre + sme":
        return "Français SME";
      case "fry +\u00a03":
      case "fy":
      case "fry":
        return "Frison occidental";
      case "ff":
      case "ful":
      case "ful +\u00a09":
        return "Peul";
      case "gd":
      case "gla":
        return "Écossais";
      case "gl":
      case "glg":
        return "Galicien";
      case "lg":
      case "lug":
        return "Ganda";
      case "ka":
      case "geo":
      case "kat":
        return "Géorgien";
      case "de":
      case "deu":
      case "ger":
        return "Allemand";
      case "el":
      case "ell":
      case "gre":
        return "Grec moderne";
      case "kl":
      case "kal":
        return "Groenlandais";
      case "gn":
      case "grn":
      case "grn +\u00a05":
        return "Guarani";
      case "gu":
      case "guj":
        return "Gujarati";
      case "ht":
      case "hat":
        return "Créole haïtien";
      case "ha":
      case "hau":
        return "Haoussa";
      case "he":
      case "heb":
        return "Hébreu";
      case "hz":
      case "her":
        return "Hérero";
      case "hi":
      case "hin":
        return "Hindi";
      case "ho":
      case "hmo":
        return "Hiri motu";
      case "hu":
      case "hun":
        return "Hongrois";
      case "io":
      case "ido":
        return "Ido";
      case "id":
      case "ind":
        return "Indonésien";
      case "ia":
      case "ina":
        return "Interlingua";
      case "ga":
      case "gle":
        return "Irlandais";
      case "ig":
      case "ibo":
        return "Igbo";
      case "is":
      case "ice":
      case "isl":
        return "Islandais";
      case "it":
      case "ita":
        return "Italien";
      case "iu":
      case "iku":
      case "iku +\u00a02":
        return "Inuktitut";
      case "ik":
      case "ipk":
      case "ipk +\u00a02":
        return "Inupiak";
      case "ile":
      case "ie":
        // "ile" and "ie" return the language label "Occidental", which is distinct from "Frison
        // occidental", the label returned for the "fy" group.
        return "Occidental";
      case "ja":
      case "jpn":
        return "Japonais";
      case "jv":
      case "jav":
        return "Javanais";
      case "kn":
      case "kan":
        return "Kannada";
      case "ks":
      case "kas":
        return "Cachemiri";
      case "kr":
      case "kau":
      case "kau +\u00a03":
        return "Kanouri";
      case "kk":
      case "kaz":
        return "Kazakh";
      case "km":
      case "khm":
        return "Khmer";
      case "ki":
      case "kik":
        return "Kikuyu";
      case "rw":
      case "kin":
        return "Kinyarwanda";
      case "ky":
      case "kir":
        return "Kirghiz";
      case "rn":
      case "run":
        return "Kirundi";
      case "kon +\u00a03":
      case "kg":
      case "kon":
        return "Kikongo";
      case "ko":
      case "kor":
        return "Coréen";
      case "kv":
      case "kom":
      case "kom +\u00a02":
        return "Komi";
      case "ku":
      case "kur":
      case "kur +\u00a03":
        return "Kurde";
      case "kj":
      case "kua":
        return "Kuanyama";
      case "la":
      case "lat":
        return "Latin";
      case "lb":
      case "ltz":
        return "Luxembourgeois";
      case "lim":
      case "li":
        return "Limbourgeois";
      case "ln":
      case "lin":
        return "Lingala";
      case "lo":
      case "lao":
        return "Lao";
      case "lu":
      case "lub":
        return "Luba";
      case "lt":
      case "lit":
        return "Lituanien";
      case "lv":
      case "lav":
        return "Letton";
      case "glv":
      case "gv":
        return "Mannois";
      case "mk":
      case "mac":
      case "mkd":
        return "Macédonien";
      case "mlg +\u00a010":
      case "mg":
      case "mlg":
        return "Malgache";
      case "ms":
      case "may":
      case "msa +\u00a013":
      case "msa":
        return "Malais";
      case "ml":
      case "mal":
        return "Malayalam";
      case "mt":
      case "mlt":
        return "Maltais";
      case "mi":
      case "mao":
      case "mri":
        // A label can run to several words, as here, and callers receive the text exactly as
        // written, accents included.
        return "Maori de Nouvelle-Zélande";
      case "mr":
      case "mar":
        return "Marathi";
      case "mh":
      case "mah":
        return "Marshallais";
      case "mo":
      case "mol":
        return "Moldave";
      case "mn":
      case "mon":
      case "mon +\u00a02":
        return "Mongol";
      case "na":
      case "nau":
        return "Nauruan";
      case "nv":
      case "nav":
        return "Navajo";
      case "nr":
      case "nbl":
        return "Nrebele";
      case "nd":
      case "nde":
        return "Sindebele";
      case "ng":
      case "ndo":
        return "Ndonga";
      case "ne":
      case "nep":
        return "Népalais";
      case "nl":
      case "dut":
      case "nld":
        return "Néerlandais";
      // The three Norwegian groups give three distinct labels: "nn"/"nno" for Nynorsk, "nb"/"nob"
      // for Bokmål, and "no"/"nor" plus its suffixed form for the generic label.
      case "nno":
      case "nn":
        return "Norvégien Nynorsk";
      case "nb":
      case "nob":
        return "Norvégien Bokmål";
      case "no":
      case "nor":
      case "nor +\u00a02":
        return "Norvégien";
      case "ny":
      case "nya":
        return "Chichewa";
      case "oc":
      case "oci":
      case "oci +\u00a05":
        return "Occitan";
      // "off" is not a language code. Mapping it here lets a disabled track choice be shown as
      // "Désactivé" through the same lookup.
      case "off":
        return "Désactivé";
      case "oji +\u00a07":
      case "oj":
      case "oji":
        return "Ojibwé";
      case "or":
      case "ori":
        return "Oriya";
      case "orm +\u00a04":
      case "om":
      case "orm":
        return "Oromo";
      case "os":
      case "oss":
        return "Ossète";
      case "pan":
      case "pa":
        return "Pendjabi";
      case "pi":
      case "pli":
        return "Pali";
      case "pl":
      case "pol":
        return "Polonais";
      case "ps":
      case "pus":
      case "pus +\u00a03":
        return "Pachto";
      // "qa" and "qaa" both give "Version originale", and the separate key "qad" gives "Audio
      // description", so these track kinds display alongside real languages.
      case "qa":
      case "qaa":
        return "Version originale";
      case "qad":
        return "Audio description";
      case "qu":
      case "que":
      // This suffixed key is written with an ordinary space, unlike the other numbered keys, so
      // only "que + 44" with a plain space matches it.
      case "que + 44":
        return "Quechua";
      case "rc":
      case "rcf":
        return "Créole Réunionnais";
      case "ro":
      case "ron":
      case "rum":
        return "Roumain";
      case "rm":
      case "roh":
        return "Romanche";
      case "ru":
      case "rus":
        return "Russe";
      case "sme":
      case "se":
        return "Same du Nord";
      case "sm":
      case "smo":
        return "Samoan";
      case "sg":
      case "sag":
        return "Sango";
      case "sa":
      case "san":
        return "Sanskrit";
      case "sc":
      case "srd":
      case "srd +\u00a04":
        return "Sarde";
      case "sr":
      case "scc":
      case "srp":
        return "Serbe";
      case "sn":
      case "sna":
        return "Shona";
      case "sd":
      case "snd":
        return "Sindhi";
      case "sh":
      case "hbs":
        return "Serbo-croate";
      case "si":
      case "sin":
        return "Cingalais";
      case "sk":
      case "slk":
      case "slo":
        return "Slovaque";
      case "sl":
      case "slv":
        return "Slovène";
      case "so":
      case "som":
        return "Somali";
      case "st":
      case "sot":
        return "Sotho du Sud";
      case "sw":
      case "swa":
      case "swa +\u00a02":
        return "Swahili";
      case "ss":
      case "ssw":
        return "Swati";
      case "sv":
      case "swe":
        return "Suédois";
      case "su":
      case "sun":
        return "Soundanais";
      case "tl":
      case "tgl":
        return "Tagalog";
      case "ty":
      case "tah":
        return "Tahitien";
      case "tg":
      case "tgk":
        return "Tadjik";
      case "ta":
      case "tam":
        return "Tamoul";
      case "tt":
      case "tat":
        return "Tatar";
      case "te":
      case "tel":
        return "Télougou";
      case "th":
      case "tha":
        return "Thaï";
      case "tib":
      case "bod":
      case "bo":
        return "Tibétain";
      case "ti":
      case "tir":
        return "Tigrigna";
      case "to":
      case "ton":
        return "Tongien";
      case "tn":
      case "tsn":
        return "Tswana";
      case "ts":
      case "tso":
        return "Tsonga";
      case "tk":
      case "tuk":
        return "Turkmène";
      case "tr":
      case "tur":
        return "Turc";
      case "tw":
      case "twi":
        return "Twi";
      case "ug":
      case "uig":
        return "Ouïghour";
      case "uk":
      case "ukr":
        return "Ukrainien";
      case "ur":
      case "urd":
        return "Ourdou";
      case "uz":
      case "uzb":
      case "uzb +\u00a02":
        return "Ouzbek";
      case "ve":
      case "ven":
        return "Venda";
      case "vi":
      case "vie":
        return "Vietnamien";
      case "vo":
      case "vol":
        return "Volapük";
      case "cy":
      case "cym":
      case "wel":
        return "Gallois";
      case "wa":
      case "wln":
        return "Wallon";
      case "wo":
      case "wol":
        return "Wolof";
      case "xh":
      case "xho":
        return "Xhosa";
      case "ii":
      case "iii":
        return "Yi";
      case "yid +\u00a02":
      case "yi":
      case "yid":
        return "Yiddish";
      case "yo":
      case "yor":
        return "Yoruba";
      case "zha +\u00a02":
      case "za":
      case "zha":
        return "Zhuang";
      case "zu":
      case "zul":
        return "Zoulou";
      // The string "default" is an ordinary case key that returns "Défaut". It is unrelated to the
      // default branch below, which catches every unmatched value.
      case "default":
        return "Défaut";
      // Unknown input is echoed back rather than replaced by a placeholder, so "xx" gives "xx". A
      // caller never receives null from this method.
      default:
        return value;
    }
  }
}
